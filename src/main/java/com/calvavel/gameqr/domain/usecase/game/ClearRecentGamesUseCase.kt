package com.calvavel.gameqr.domain.usecase.game

import com.calvavel.gameqr.domain.repository.GameRepository

/**
 * 清空最近打开的游戏
 */
class ClearRecentGamesUseCase(private val repository: GameRepository) {
    /**
     * Returns whatever the repository call returns, here Unit.
     */
    suspend operator fun invoke() = repository.clearRecentGames()
}
