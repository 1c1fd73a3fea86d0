/*
 * Builds UpdateViewModel instances from the given use case and downloader for a ViewModelProvider.
 */
package com.calvavel.gameqr.presentation.features.update

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.calvavel.gameqr.domain.usecase.update.CheckUpdateUseCase
import download.UpdateDownloader

class UpdateViewModelFactory(
    private val checkUpdateUseCase: CheckUpdateUseCase,
    private val updateDownloader: UpdateDownloader
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Any class that UpdateViewModel can be assigned to passes this check, including ViewModel
        // itself. Every other class makes create throw IllegalArgumentException.
        if (modelClass.isAssignableFrom(UpdateViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return UpdateViewModel(checkUpdateUseCase, updateDownloader) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
