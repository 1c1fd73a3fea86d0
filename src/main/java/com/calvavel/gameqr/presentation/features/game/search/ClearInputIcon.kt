package com.calvavel.gameqr.presentation.features.game.search

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

object ClearInputIcon {
    /**
     * Draws the clear-input icon, tinted with a color read from the current theme.
     */
    @Composable
    fun drawClearIcon() {
        // Draws only. The content description is what screen readers announce for the enclosing
        // button.
        Icon(
            imageVector = Icons.Filled.Clear,
            contentDescription = "清空输入",
            tint = MaterialTheme.colorScheme.onSurfaceVariant
        )
    }
}
