package com.calvavel.gameqr.data.remote.api

import com.calvavel.gameqr.data.remote.dto.CreateGameRequestDto
import com.calvavel.gameqr.data.remote.dto.GameRequestResponseDto
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * 游戏请求 API 接口
 */
interface GameRequestApi {

    /**
     * 提交游戏添加请求
     *
     * @param request 包含游戏名称和官网地址的请求体
     * @return 游戏请求响应对象
     */
    @POST("api/game-requests")
    suspend fun createGameRequest(@Body request: CreateGameRequestDto): GameRequestResponseDto
}
