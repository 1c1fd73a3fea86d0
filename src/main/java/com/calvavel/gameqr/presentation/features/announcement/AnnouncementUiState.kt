package com.calvavel.gameqr.presentation.features.announcement

import com.calvavel.gameqr.domain.model.Announcement

/**
 * 公告加载状态
 */
sealed class AnnouncementUiState {
    /**
     * The initial state, kept until the first result arrives.
     */
    object Loading : AnnouncementUiState()
    data class Success(val data: List<Announcement>) : AnnouncementUiState()
    data class Error(val message: String) : AnnouncementUiState()
}
