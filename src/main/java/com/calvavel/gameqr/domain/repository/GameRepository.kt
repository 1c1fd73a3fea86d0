package com.calvavel.gameqr.domain.repository

import com.calvavel.gameqr.core.common.ApiResult
import com.calvavel.gameqr.domain.model.Game
import com.calvavel.gameqr.domain.model.PaginatedGames

/**
 * 游戏数据仓库：远程游戏列表、搜索与统计，以及本地的最近打开和搜索历史
 */
interface GameRepository {
    /**
     * Remote calls are wrapped in ApiResult. The search history methods return plain values with
     * no result wrapper.
     */
    suspend fun getGames(page: Int, pageSize: Int): ApiResult<PaginatedGames>
    suspend fun searchGames(query: String): ApiResult<List<Game>>
    suspend fun getRecentUpdateGames(days: Int): ApiResult<List<Game>>
    suspend fun recordGameClick(gameId: Int): ApiResult<Unit>
    suspend fun getRecentGames(): ApiResult<List<Game>>
    suspend fun saveRecentGame(game: Game)
    suspend fun clearRecentGames()
    suspend fun saveSearchQuery(query: String)
    suspend fun getRecentSearches(): List<String>
    suspend fun clearSearchHistory()
}
