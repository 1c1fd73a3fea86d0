package com.calvavel.gameqr.presentation.features.game.search

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

/**
 * Holds a single composable and keeps no state.
 */
object ClearHistoryIcon {
    /**
     * Draws the clear-history icon, built the same way as the clear-input icon but with a
     * different vector and label.
     */
    @Composable
    fun drawClearHistoryIcon() {
        // Draws only; clicks must be handled by the enclosing button.
        Icon(
            imageVector = Icons.Filled.Delete,
            contentDescription = "清空历史",
            tint = MaterialTheme.colorScheme.onSurfaceVariant
        )
    }
}
