/*
 * A recent_games row keyed by id; timestamp defaults to creation time and sets the newest-first
 * order.
 */
package com.calvavel.gameqr.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "recent_games")
data class GameEntity(
    @PrimaryKey val id: Int,
    val name: String,
    val icon: String,
    val appid: String,
    val bundleid: String,
    val timestamp: Long = System.currentTimeMillis()
)
