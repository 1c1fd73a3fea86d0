package com.calvavel.gameqr.presentation.features.qrcode

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.calvavel.gameqr.domain.model.Game
import com.calvavel.gameqr.domain.usecase.qrcode.HandleWxAuthCallbackUseCase

class QrCodeViewModelFactory(
    private val game: Game,
    private val handleWxAuthCallbackUseCase: HandleWxAuthCallbackUseCase
) : ViewModelProvider.Factory {
    /**
     * The cast is checked by the isAssignableFrom test below.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Only QrCodeViewModel or its supertypes can be built here; any other class throws.
        if (modelClass.isAssignableFrom(QrCodeViewModel::class.java)) {
            return QrCodeViewModel(game, handleWxAuthCallbackUseCase) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
