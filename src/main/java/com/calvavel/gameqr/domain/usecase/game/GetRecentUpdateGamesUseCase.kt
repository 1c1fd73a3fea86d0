package com.calvavel.gameqr.domain.usecase.game

import com.calvavel.gameqr.domain.repository.GameRepository

/**
 * 获取近期更新的游戏
 */
class GetRecentUpdateGamesUseCase(private val repository: GameRepository) {
    /**
     * Defaults to 30 days, matching the grouper's 30-day window.
     */
    suspend operator fun invoke(days: Int = 30) = repository.getRecentUpdateGames(days)
}
