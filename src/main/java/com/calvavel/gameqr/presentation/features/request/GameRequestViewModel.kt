/*
 * Holds the game request form's submission state as a StateFlow that starts at Idle. submit trims
 * the name and website URL, then checks the trimmed copy synchronously. Only if that check passes
 * does it launch the use case, which moves the state through Loading to Success or Error. reset
 * returns the state to Idle.
 */
package com.calvavel.gameqr.presentation.features.request

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.calvavel.gameqr.core.common.ApiResult
import com.calvavel.gameqr.domain.model.CreateGameRequest
import com.calvavel.gameqr.domain.usecase.request.GameRequestValidator
import com.calvavel.gameqr.domain.usecase.request.SubmitGameRequestUseCase

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class GameRequestViewModel(
    private val submitGameRequestUseCase: SubmitGameRequestUseCase
) : ViewModel() {

    private val _state = MutableStateFlow<GameRequestState>(GameRequestState.Idle)
    val state: StateFlow<GameRequestState> = _state

    fun reset() { _state.value = GameRequestState.Idle }

    fun submit(request: CreateGameRequest) {
        val normalizedRequest = request.copy(
            gameName = request.gameName.trim(),
            websiteUrl = request.websiteUrl?.trim()
        )

        // A non-null validator result is the error text, so the state jumps straight to Error and
        // no network call starts.
        GameRequestValidator.validate(normalizedRequest)?.let {
            _state.value = GameRequestState.Error(it)
            return
        }

        viewModelScope.launch {
            // Loading is set inside the coroutine, so a validation failure never passes through
            // Loading.
            _state.value = GameRequestState.Loading
            when (val r = submitGameRequestUseCase(normalizedRequest)) {
                is ApiResult.Success -> _state.value = GameRequestState.Success
                is ApiResult.Failure -> _state.value = GameRequestState.Error(r.exception.message ?: "提交失败，请稍后重试")
                // An ApiResult.Loading from the use case leaves the state at Loading. A Failure
                // whose exception has no message falls back to the fixed text above.
                ApiResult.Loading -> Unit
            }
        }
    }
}
