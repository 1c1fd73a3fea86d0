package com.calvavel.gameqr.domain.usecase.game

import com.calvavel.gameqr.domain.repository.GameRepository

/**
 * 清空搜索历史
 */
class ClearSearchHistoryUseCase(private val repository: GameRepository) {
    /**
     * Only the search history is cleared; recent games are kept.
     */
    suspend operator fun invoke() = repository.clearSearchHistory()
}
