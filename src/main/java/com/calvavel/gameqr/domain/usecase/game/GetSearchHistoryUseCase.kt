package com.calvavel.gameqr.domain.usecase.game

import com.calvavel.gameqr.domain.repository.GameRepository

/**
 * 获取搜索历史
 */
class GetSearchHistoryUseCase(private val repository: GameRepository) {
    /**
     * Returns a plain list with no ApiResult wrapper to check.
     */
    suspend operator fun invoke() = repository.getRecentSearches()
}
