/*
 * Submission states for a game request: idle, loading, success, or an error carrying a message.
 */
package com.calvavel.gameqr.presentation.features.request

sealed class GameRequestState {
    object Idle : GameRequestState()
    object Loading : GameRequestState()
    object Success : GameRequestState()
    data class Error(val message: String) : GameRequestState()
}
