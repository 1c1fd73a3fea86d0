package com.calvavel.gameqr.data.remote.api

import com.calvavel.gameqr.data.remote.dto.TechResponse
import retrofit2.http.GET

/**
 * 技术支持 API 接口
 *
 * 获取技术支持列表
 */
interface TechApi {

    /**
     * 获取技术支持列表
     *
     * @return 技术支持响应
     */
    @GET("api/ad")
    suspend fun getTechList(): TechResponse
}
