package com.calvavel.gameqr.data.remote.api

/**
 * 搜索请求对象
 *
 * @param keyword 搜索关键词(按游戏名匹配)
 */
data class SearchRequest(
    val keyword: String
)
