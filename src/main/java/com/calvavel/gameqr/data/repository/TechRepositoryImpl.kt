/*
 * Calls the tech API once and turns the reply into an ApiResult, mapping every returned item to
 * the domain Tech model only when the response code is 200.
 */
package com.calvavel.gameqr.data.repository

import com.calvavel.gameqr.core.common.ApiResult
import com.calvavel.gameqr.data.mapper.toDomain
import com.calvavel.gameqr.data.remote.api.TechApi
import com.calvavel.gameqr.domain.model.Tech
import com.calvavel.gameqr.domain.repository.TechRepository

class TechRepositoryImpl(
    private val techApi: TechApi
) : TechRepository {

    override suspend fun getTechList(): ApiResult<List<Tech>> {
        return try {
            val response = techApi.getTechList()
            // Any other code becomes a Failure carrying the server message, and an exception from
            // the call or from mapping is returned as a Failure.
            if (response.code == 200) {
                ApiResult.Success(response.data.map { it.toDomain() })
            } else {
                ApiResult.Failure(Exception(response.message))
            }
        } catch (e: Exception) {
            ApiResult.Failure(e)
        }
    }
}
