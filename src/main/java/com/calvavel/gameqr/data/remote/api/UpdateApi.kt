package com.calvavel.gameqr.data.remote.api

import com.calvavel.gameqr.data.remote.dto.UpdateResponse
import retrofit2.http.GET

/**
 * 更新 API 接口
 *
 * 用于检查应用更新
 */
interface UpdateApi {

    /**
     * 检查更新
     *
     * @return UpdateResponse
     */
    @GET("api/android/update")
    suspend fun checkUpdate(): UpdateResponse
}
