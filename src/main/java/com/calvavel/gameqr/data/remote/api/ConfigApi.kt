package com.calvavel.gameqr.data.remote.api

import com.calvavel.gameqr.data.remote.dto.ConfigDto
import retrofit2.http.GET

/**
 * Config API 接口
 *
 * 获取服务器端的动态配置
 */
interface ConfigApi {

    /**
     * 获取完整配置信息
     *
     * @return ConfigDto 配置数据对象
     */
    @GET("api/android/config")
    suspend fun getConfig(): ConfigDto
}
