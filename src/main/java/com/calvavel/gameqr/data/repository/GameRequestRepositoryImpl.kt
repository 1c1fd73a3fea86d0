/*
 * Sends a new game request to GameRequestApi and converts the reply into an ApiResult. The request
 * is mapped to a DTO first, and a successful reply is mapped back to a domain GameRequest. A
 * thrown exception is caught as Failure. The call runs in the caller's coroutine context with no
 * dispatcher switch.
 */
package com.calvavel.gameqr.data.repository

import com.calvavel.gameqr.core.common.ApiResult
import com.calvavel.gameqr.data.mapper.toDomain
import com.calvavel.gameqr.data.mapper.toDto
import com.calvavel.gameqr.data.remote.api.GameRequestApi
import com.calvavel.gameqr.domain.model.CreateGameRequest
import com.calvavel.gameqr.domain.model.GameRequest
import com.calvavel.gameqr.domain.repository.GameRequestRepository

class GameRequestRepositoryImpl(
    private val api: GameRequestApi
) : GameRequestRepository {

    override suspend fun submitGameRequest(request: CreateGameRequest): ApiResult<GameRequest> {
        return try {
            val response = api.createGameRequest(request.toDto())

            // Success needs the body's code to be exactly 200 and data to be non-null. A reply
            // with code 201, or with code 200 and null data, becomes a Failure carrying the
            // server's message.
            if (response.code == 200 && response.data != null) {
                ApiResult.Success(response.data.toDomain())
            } else {
                ApiResult.Failure(Exception(response.message))
            }

        } catch (e: Exception) {
            ApiResult.Failure(e)
        }
    }
}
