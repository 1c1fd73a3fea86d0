/*
 * Models UI state as exactly one of four cases: Initial, Loading, Success with games and
 * hasMoreGames, or Error with a message.
 */
package com.calvavel.gameqr.presentation.features.game

import com.calvavel.gameqr.domain.model.Game

sealed class GameUiState {
    data object Initial : GameUiState()
    data object Loading : GameUiState()
    data class Success(
        val games: List<Game>,
        val hasMoreGames: Boolean
    ) : GameUiState()
    data class Error(val message: String) : GameUiState()
}
