package com.calvavel.gameqr.domain.usecase.request

import com.calvavel.gameqr.domain.model.CreateGameRequest
import com.calvavel.gameqr.domain.repository.GameRequestRepository

/**
 * 提交游戏添加请求
 */
class SubmitGameRequestUseCase(private val repository: GameRequestRepository) {
    /**
     * No validation here; GameRequestValidator is separate and not called.
     */
    suspend operator fun invoke(request: CreateGameRequest) = repository.submitGameRequest(request)
}
