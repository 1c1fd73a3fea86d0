/*
 * Fetches announcements remotely and reports the outcome as an ApiResult: mapped domain items on
 * success, a wrapped exception otherwise.
 */
package com.calvavel.gameqr.data.repository

import com.calvavel.gameqr.core.common.ApiResult
import com.calvavel.gameqr.data.mapper.toDomain
import com.calvavel.gameqr.data.remote.api.AnnouncementApi
import com.calvavel.gameqr.domain.repository.AnnouncementRepository

class AnnouncementRepositoryImpl(
    private val api: AnnouncementApi
) : AnnouncementRepository {

    override suspend fun getAnnouncements() = try {
        val response = api.getAnnouncements()
        // Only code 200 succeeds; other codes fail with the server's message.
        if (response.code == 200) {
            ApiResult.Success(response.data.map { it.toDomain() })
        } else {
            ApiResult.Failure(Exception(response.message))
        }
    } catch (e: Exception) {
        // Thrown exceptions become failures instead of propagating.
        ApiResult.Failure(e)
    }
}
