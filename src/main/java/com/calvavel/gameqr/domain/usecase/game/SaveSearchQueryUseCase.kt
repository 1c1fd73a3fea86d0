package com.calvavel.gameqr.domain.usecase.game

import com.calvavel.gameqr.domain.repository.GameRepository

/**
 * 保存搜索关键词
 */
class SaveSearchQueryUseCase(private val repository: GameRepository) {
    /**
     * Forwards the query as given, with no trimming or blank check here.
     */
    suspend operator fun invoke(query: String) = repository.saveSearchQuery(query)
}
