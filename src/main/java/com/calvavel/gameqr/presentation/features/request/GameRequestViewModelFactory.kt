/*
 * Builds GameRequestViewModel instances for ViewModelProvider, handing each one the
 * SubmitGameRequestUseCase given to the factory.
 */
package com.calvavel.gameqr.presentation.features.request

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.calvavel.gameqr.domain.usecase.request.SubmitGameRequestUseCase

class GameRequestViewModelFactory(
    private val submitGameRequestUseCase: SubmitGameRequestUseCase
) : ViewModelProvider.Factory {
    /**
     * The cast is checked by the isAssignableFrom test below.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // This passes for GameRequestViewModel itself or any supertype, so asking for
        // ViewModel::class.java also gets one. Any other class throws.
        if (modelClass.isAssignableFrom(GameRequestViewModel::class.java)) {
            return GameRequestViewModel(submitGameRequestUseCase) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
