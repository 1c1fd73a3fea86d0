package com.calvavel.gameqr.domain.usecase.request

import com.calvavel.gameqr.domain.model.CreateGameRequest

/**
 * 游戏添加请求校验：返回不能提交的原因，可以提交时返回 null
 */
object GameRequestValidator {
    /**
     * Only a blank name blocks submission; a whitespace-only name counts as blank.
     */
    fun validate(request: CreateGameRequest): String? =
        if (request.gameName.isBlank()) "请输入游戏名称" else null
}
