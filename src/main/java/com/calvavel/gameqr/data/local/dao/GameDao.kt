/*
 * Room access for two history tables: recently opened games and past search queries. Inserts
 * replace any row with the same primary key, so adding an existing game id or query again
 * refreshes its timestamp instead of duplicating it. Both reads list rows newest first.
 */
package com.calvavel.gameqr.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.calvavel.gameqr.data.local.entity.GameEntity
import com.calvavel.gameqr.data.local.entity.SearchHistoryEntity

@Dao
interface GameDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertGame(game: GameEntity)

    @Query("SELECT * FROM recent_games ORDER BY timestamp DESC")
    suspend fun getRecentGames(): List<GameEntity>

    @Query("DELETE FROM recent_games")
    suspend fun clearRecentGames()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertSearch(search: SearchHistoryEntity)

    @Query("SELECT * FROM search_history ORDER BY timestamp DESC")
    suspend fun getRecentSearches(): List<SearchHistoryEntity>

    @Query("DELETE FROM search_history")
    suspend fun clearSearchHistory()
}
