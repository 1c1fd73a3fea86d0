package com.calvavel.gameqr.domain.usecase.game

import com.calvavel.gameqr.domain.model.Game
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * 按更新时间(updatedAt，格式 yyyy-MM-dd HH:mm:ss)对近期更新的游戏分组
 */
object RecentUpdateGameGrouper {
    /**
     * 30 * DAY_MILLIS is 2,592,000,000, past Int's range, so the L suffix matters.
     */
    private const val DAY_MILLIS = 24 * 60 * 60 * 1000L

    fun group(games: List<Game>, now: Long = System.currentTimeMillis()): RecentUpdateGameGroups {
        // Parses in the device's time zone. SimpleDateFormat is not thread-safe, so each call
        // makes its own.
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
        // A game whose time can't be read is left out of every group.
        val updated = games.mapNotNull { game ->
            runCatching { format.parse(game.updatedAt)!!.time }.getOrNull()?.let { game to it }
        }
        return RecentUpdateGameGroups(
            within30Days = updated
                .filter { (_, time) -> now - time <= 30 * DAY_MILLIS }
                .sortedByDescending { (_, time) -> time }
                .map { (game, _) -> game }
        )
    }
}
