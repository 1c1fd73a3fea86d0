package com.calvavel.gameqr.domain.usecase.game

import com.calvavel.gameqr.domain.repository.GameRepository

/**
 * 获取最近打开的游戏
 */
class GetRecentVisitedGamesUseCase(private val repository: GameRepository) {
    /**
     * Returns an ApiResult, unlike the search history, which is a plain list.
     */
    suspend operator fun invoke() = repository.getRecentGames()
}
