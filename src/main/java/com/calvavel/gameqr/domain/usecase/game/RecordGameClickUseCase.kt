package com.calvavel.gameqr.domain.usecase.game

import com.calvavel.gameqr.domain.repository.GameRepository

/**
 * 记录游戏点击
 */
class RecordGameClickUseCase(private val repository: GameRepository) {
    /**
     * Returns the repository's ApiResult<Unit> unchanged.
     */
    suspend operator fun invoke(gameId: Int) = repository.recordGameClick(gameId)
}
