package com.calvavel.gameqr.domain.usecase.game

import com.calvavel.gameqr.domain.model.Game

/**
 * 近期更新游戏分组；within30Days 为 30 天内更新的游戏，最新的在前
 */
data class RecentUpdateGameGroups(
    val within30Days: List<Game> = emptyList()
)
