package com.calvavel.gameqr.presentation.features.announcement

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calvavel.gameqr.core.common.ApiResult
import com.calvavel.gameqr.domain.repository.AnnouncementRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * 公告 ViewModel，创建时加载一次公告列表
 */
class AnnouncementViewModel(
    private val repository: AnnouncementRepository
) : ViewModel() {

    private val _state = MutableStateFlow<AnnouncementUiState>(AnnouncementUiState.Loading)
    val state: StateFlow<AnnouncementUiState> = _state

    /**
     * Loads only once, on creation. Nothing here reloads, so an error state stays for the life of
     * this view model.
     */
    init {
        loadAnnouncements()
    }

    private fun loadAnnouncements() {
        viewModelScope.launch {
            _state.value = AnnouncementUiState.Loading
            when (val result = repository.getAnnouncements()) {
                is ApiResult.Success -> _state.value = AnnouncementUiState.Success(result.data)
                is ApiResult.Failure -> _state.value =
                    AnnouncementUiState.Error(result.exception.message ?: "加载公告失败")
                // A Loading result leaves the state unchanged, which is already Loading.
                ApiResult.Loading -> Unit
            }
        }
    }
}
