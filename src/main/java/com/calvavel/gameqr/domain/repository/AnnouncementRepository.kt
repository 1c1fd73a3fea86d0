package com.calvavel.gameqr.domain.repository

import com.calvavel.gameqr.core.common.ApiResult
import com.calvavel.gameqr.domain.model.Announcement

/**
 * 公告仓库
 */
interface AnnouncementRepository {
    /**
     * The view model turns a Failure into an error state showing its message.
     */
    suspend fun getAnnouncements(): ApiResult<List<Announcement>>
}
