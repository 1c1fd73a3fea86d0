/*
 * Update-check state: idle, checking, or failed with a message.
 */
package com.calvavel.gameqr.presentation.features.update

sealed class UpdateState {
    object Idle : UpdateState()
    object Loading : UpdateState()
    data class Error(val message: String) : UpdateState()
}
