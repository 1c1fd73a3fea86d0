package com.calvavel.gameqr.domain.usecase.game

import com.calvavel.gameqr.domain.repository.GameRepository

/**
 * 获取热门游戏列表(分页)
 */
class GetGamesUseCase(private val repository: GameRepository) {
    /**
     * pageSize defaults to 10 when the caller passes only the page.
     */
    suspend operator fun invoke(page: Int, pageSize: Int = 10) = repository.getGames(page, pageSize)
}
