package com.calvavel.gameqr.data.remote.api

/**
 * 游戏列表请求对象(可选)
 *
 * @param page 页码(从1开始)
 * @param pageSize 每页数量(默认10)
 */
data class GameListRequest(
    val page: Int = 1,
    val pageSize: Int = 10
)
