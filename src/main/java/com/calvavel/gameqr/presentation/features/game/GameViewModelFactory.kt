/*
 * Holds the ten use case instances it gets through its constructor and passes them, in that same
 * order, to a new GameViewModel whenever a ViewModelProvider asks for that class or a supertype of
 * it. Each create call builds a fresh view model, but all of them share the same use case objects.
 * The provider decides whether an existing instance is reused. Requests for any other class fail
 * with an exception.
 */
package com.calvavel.gameqr.presentation.features.game

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.calvavel.gameqr.domain.usecase.game.ClearRecentGamesUseCase
import com.calvavel.gameqr.domain.usecase.game.ClearSearchHistoryUseCase
import com.calvavel.gameqr.domain.usecase.game.GetGamesUseCase
import com.calvavel.gameqr.domain.usecase.game.GetRecentUpdateGamesUseCase
import com.calvavel.gameqr.domain.usecase.game.GetRecentVisitedGamesUseCase
import com.calvavel.gameqr.domain.usecase.game.GetSearchHistoryUseCase
import com.calvavel.gameqr.domain.usecase.game.RecordGameClickUseCase
import com.calvavel.gameqr.domain.usecase.game.SaveRecentVisitedGameUseCase
import com.calvavel.gameqr.domain.usecase.game.SaveSearchQueryUseCase
import com.calvavel.gameqr.domain.usecase.game.SearchGamesUseCase

/**
 * GameViewModel 的工厂类
 */
class GameViewModelFactory(
    private val getGamesUseCase: GetGamesUseCase,
    private val searchGamesUseCase: SearchGamesUseCase,
    private val getRecentUpdateGamesUseCase: GetRecentUpdateGamesUseCase,
    private val getRecentVisitedGamesUseCase: GetRecentVisitedGamesUseCase,
    private val saveRecentVisitedGameUseCase: SaveRecentVisitedGameUseCase,
    private val getSearchHistoryUseCase: GetSearchHistoryUseCase,
    private val saveSearchQueryUseCase: SaveSearchQueryUseCase,
    private val clearSearchHistoryUseCase: ClearSearchHistoryUseCase,
    private val clearRecentGamesUseCase: ClearRecentGamesUseCase,
    private val recordGameClickUseCase: RecordGameClickUseCase
) : ViewModelProvider.Factory {

    /**
     * The cast to T is unchecked at runtime because of type erasure, and the isAssignableFrom test
     * below is what makes it hold.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // This test asks whether modelClass is GameViewModel or a supertype of it, so a request
        // for ViewModel::class.java also returns a GameViewModel.
        if (modelClass.isAssignableFrom(GameViewModel::class.java)) {
            return GameViewModel(
                getGamesUseCase,
                searchGamesUseCase,
                getRecentUpdateGamesUseCase,
                getRecentVisitedGamesUseCase,
                saveRecentVisitedGameUseCase,
                getSearchHistoryUseCase,
                saveSearchQueryUseCase,
                clearSearchHistoryUseCase,
                clearRecentGamesUseCase,
                recordGameClickUseCase
            ) as T
        }
        // This is reached for any class that GameViewModel cannot satisfy, such as another
        // ViewModel subclass, and the error surfaces where the provider is asked for that view
        // model.
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
