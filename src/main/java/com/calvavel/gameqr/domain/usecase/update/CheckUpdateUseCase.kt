package com.calvavel.gameqr.domain.usecase.update

import com.calvavel.gameqr.domain.repository.UpdateRepository

/**
 * 检查应用更新
 */
class CheckUpdateUseCase(private val repository: UpdateRepository) {
    /**
     * Only checks; UpdateDownloader is given to the view model separately.
     */
    suspend operator fun invoke() = repository.checkUpdate()
}
