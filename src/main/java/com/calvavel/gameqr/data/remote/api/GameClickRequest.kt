package com.calvavel.gameqr.data.remote.api

/**
 * 游戏点击统计请求对象
 *
 * @param timestamp 点击时间戳(毫秒)
 * @param source 点击来源标识
 */
data class GameClickRequest(
    val timestamp: Long = System.currentTimeMillis(),
    val source: String = "android_app"
)
