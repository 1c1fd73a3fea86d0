/*
 * Calls the update-check API once and converts the reply into an ApiResult holding the domain
 * UpdateInfo.
 */
package com.calvavel.gameqr.data.repository

import com.calvavel.gameqr.core.common.ApiResult
import com.calvavel.gameqr.data.mapper.toDomain
import com.calvavel.gameqr.data.remote.api.UpdateApi
import com.calvavel.gameqr.domain.model.UpdateInfo
import com.calvavel.gameqr.domain.repository.UpdateRepository

class UpdateRepositoryImpl(
    private val api: UpdateApi
) : UpdateRepository {

    override suspend fun checkUpdate(): ApiResult<UpdateInfo> {
        return try {
            val response = api.checkUpdate()
            if (response.code == 200) {
                ApiResult.Success(response.data.toDomain())
            } else {
                ApiResult.Failure(Exception(response.message))
            }
        } catch (e: Exception) {
            ApiResult.Failure(e)
        }
    }
}
