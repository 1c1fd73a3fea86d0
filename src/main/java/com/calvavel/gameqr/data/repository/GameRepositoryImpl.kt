/*
 * Implements GameRepository by splitting work between the remote GameApi and the local GameDao.
 * The GameApi calls fetch game pages, search results and recently updated games, and record
 * clicks. The GameDao stores recently opened games and search history. Every remote call, and the
 * recent-games read, runs on Dispatchers.IO inside try/catch, so a thrown Exception comes back as
 * ApiResult.Failure. Remote DTOs and local entities are turned into domain Game models through the
 * mapper extensions. The save, clear and search-history methods call the DAO directly, with no
 * dispatcher switch and no error wrapping, so their exceptions reach the caller.
 */
package com.calvavel.gameqr.data.repository

import com.calvavel.gameqr.core.common.ApiResult
import com.calvavel.gameqr.data.local.dao.GameDao
import com.calvavel.gameqr.data.local.entity.SearchHistoryEntity
import com.calvavel.gameqr.data.mapper.toDomain
import com.calvavel.gameqr.data.mapper.toEntity
import com.calvavel.gameqr.data.mapper.toPaginatedGames
import com.calvavel.gameqr.data.remote.api.GameApi
import com.calvavel.gameqr.data.remote.api.SearchRequest
import com.calvavel.gameqr.domain.model.Game
import com.calvavel.gameqr.domain.model.PaginatedGames
import com.calvavel.gameqr.domain.repository.GameRepository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GameRepositoryImpl(
    internal val gameApi: GameApi,
    private val gameDao: GameDao
) : GameRepository {


    override suspend fun getGames(page: Int, pageSize: Int): ApiResult<PaginatedGames> =
        withContext(Dispatchers.IO) {
            try {
                // page and pageSize go to the API unchecked, and toPaginatedGames builds the
                // domain page from the DTO.
                val dto = gameApi.getGames(page, pageSize)
                ApiResult.Success(dto.toPaginatedGames())
            } catch (e: Exception) {
                ApiResult.Failure(e)
            }
        }

    override suspend fun searchGames(query: String): ApiResult<List<Game>> =
        withContext(Dispatchers.IO) {
            try {
                // Searching does not record the query in history; saveSearchQuery is a separate
                // call.
                val response = gameApi.searchGames(SearchRequest(query))
                val games = response.data
                ApiResult.Success(games.map { it.toDomain() })
            } catch (e: Exception) {
                ApiResult.Failure(e)
            }
        }

    override suspend fun getRecentUpdateGames(days: Int): ApiResult<List<Game>> =
        withContext(Dispatchers.IO) {
            try {
                val response = gameApi.getRecentUpdateGames(days)
                val games = response.data

                ApiResult.Success(games.map { it.toDomain() })

            } catch (e: Exception) {
                ApiResult.Failure(e)
            }
        }

    override suspend fun recordGameClick(gameId: Int): ApiResult<Unit> =
        withContext(Dispatchers.IO) {
            try {
                val response = gameApi.recordGameClick(gameId)
                // This is the only method that checks the HTTP status, because a non-2xx reply
                // does not throw here. For example, a 404 reply yields a Failure whose message
                // carries 404 and the server's status message.
                if (response.isSuccessful) {
                    ApiResult.Success(Unit)
                } else {
                    val errorMsg = "Failed to record game click: ${response.code()} - ${response.message()}"
                    android.util.Log.e("GameRepository", errorMsg)
                    ApiResult.Failure(Exception(errorMsg))
                }
            } catch (e: Exception) {
                // Both the error-status path and the exception path are logged before returning
                // Failure.
                android.util.Log.e("GameRepository", "Exception in recordGameClick: ${e.message}", e)
                ApiResult.Failure(e)
            }
        }

    /**
     * Fetch the latest games that the user has recently opened
     */
    override suspend fun getRecentGames(): ApiResult<List<Game>> =
        withContext(Dispatchers.IO) {
            try {
                ApiResult.Success(gameDao.getRecentGames().map { it.toDomain() })
            } catch (e: Exception) {
                ApiResult.Failure(e)
            }
        }

    /**
     * Save the latest game that the user has recently opened
     */
    override suspend fun saveRecentGame(game: Game) {
        // This and the methods below run in the caller's coroutine context, and any DAO exception
        // propagates rather than becoming a Failure.
        gameDao.insertGame(game.toEntity())
    }

    /**
     * Clear the list of the user's latest opened games
     */
    override suspend fun clearRecentGames() {
        gameDao.clearRecentGames()
    }

    /**
     * Save the latest search that the user has made
     */
    override suspend fun saveSearchQuery(query: String) {
        gameDao.insertSearch(SearchHistoryEntity(query))
    }

    override suspend fun getRecentSearches(): List<String> =
        gameDao.getRecentSearches().map { it.query }

    override suspend fun clearSearchHistory() {
        gameDao.clearSearchHistory()
    }
}
