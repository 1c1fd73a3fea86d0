package com.calvavel.gameqr.data.remote.api

import com.calvavel.gameqr.data.remote.dto.GameListResponse
import com.calvavel.gameqr.data.remote.dto.SearchResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Game API 接口定义
 */
interface GameApi {

    /**
     * 获取游戏列表(分页)
     *
     * @param page 页码(从1开始)
     * @param pageSize 每页数量(默认10)
     * @return GameListResponse 分页游戏列表
     */
    @GET("api/android/games")
    suspend fun getGames(
        @Query("page") page: Int,
        @Query("pageSize") pageSize: Int = 10
    ): GameListResponse

    /**
     * 搜索游戏
     *
     * @param searchRequest 搜索请求参数
     * @return SearchResponse 搜索结果
     */
    @POST("api/android/search")
    suspend fun searchGames(@Body searchRequest: SearchRequest): SearchResponse

    /**
     * 获取近期更新游戏
     *
     * @param days 时间窗口(天数)
     * @return GameListResponse 游戏列表
     */
    @GET("api/android/recent")
    suspend fun getRecentUpdateGames(
        @Query("days") days: Int = 30
    ): GameListResponse

    /**
     * 记录游戏点击统计
     *
     * @param gameId 游戏ID
     * @param request 包含时间戳的请求体
     * @return 统计成功响应
     */
    @POST("api/android/statistic/{id}")
    suspend fun recordGameClick(
        @Path("id") gameId: Int,
        @Body request: GameClickRequest = GameClickRequest()
    ): Response<Unit>
}
