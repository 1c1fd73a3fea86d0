package com.calvavel.gameqr.domain.repository

import com.calvavel.gameqr.core.common.ApiResult
import com.calvavel.gameqr.domain.model.CreateGameRequest
import com.calvavel.gameqr.domain.model.GameRequest

/**
 * 游戏添加请求仓库
 */
interface GameRequestRepository {
    /**
     * On success, holds the GameRequest created from the submitted CreateGameRequest.
     */
    suspend fun submitGameRequest(request: CreateGameRequest): ApiResult<GameRequest>
}
