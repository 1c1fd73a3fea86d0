package com.calvavel.gameqr.data.remote.api

import com.calvavel.gameqr.data.remote.dto.AnnouncementResponse
import retrofit2.http.GET

/**
 * 公告 API 接口
 *
 * 获取 Android 平台的公告列表
 */
interface AnnouncementApi {

    /**
     * 获取 Android 平台公告列表
     *
     * @return 公告响应
     */
    @GET("api/announcement/android")
    suspend fun getAnnouncements(): AnnouncementResponse
}
