package com.calvavel.gameqr.domain.usecase.game

import com.calvavel.gameqr.domain.model.Game
import com.calvavel.gameqr.domain.repository.GameRepository

/**
 * 保存最近打开的游戏
 */
class SaveRecentVisitedGameUseCase(private val repository: GameRepository) {
    /**
     * Passes the whole Game to the repository and returns Unit.
     */
    suspend operator fun invoke(game: Game) = repository.saveRecentGame(game)
}
