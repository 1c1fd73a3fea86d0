package com.calvavel.gameqr.presentation.features.game.search

import androidx.compose.runtime.Composable

/**
 * 搜索栏图标定义
 */
object SearchBarIcons {
    /**
     * The icon lambdas are created once when the object loads and shared by every search bar.
     */
    val clearInputIconLambda: @Composable () -> Unit = { ClearInputIcon.drawClearIcon() }
    val clearHistoryIconLambda: @Composable () -> Unit = { ClearHistoryIcon.drawClearHistoryIcon() }
}
