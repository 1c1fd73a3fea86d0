package com.calvavel.gameqr.domain.usecase.game

import com.calvavel.gameqr.domain.repository.GameRepository

/**
 * 按名称搜索游戏
 */
class SearchGamesUseCase(private val repository: GameRepository) {
    /**
     * The query is forwarded unchanged, without trimming.
     */
    suspend operator fun invoke(query: String) = repository.searchGames(query)
}
