package com.calvavel.gameqr.domain.model

/**
 * 新增游戏请求
 */
data class CreateGameRequest(
    val gameName: String,
    val websiteUrl: String?  // 可选，无链接传 null
)
