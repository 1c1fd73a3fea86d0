package com.calvavel.gameqr.presentation.features.game.update

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.calvavel.gameqr.domain.model.Game
import com.calvavel.gameqr.presentation.features.game.recent.GameRowSection

/**
 * 近期更新的游戏，横向滚动；列表为空时只留一条 1dp 的空白
 */
@Composable
fun RecentUpdateGamesSection(
    recentUpdateGames: List<Game>,
    onGameClick: (Game) -> Unit,
) {
    // Not zero high: the home list keeps its first visible item in place, and an empty first item
    // is never that item, so games arriving after the list would open above the top, out of view.
    if (recentUpdateGames.isEmpty()) return Spacer(Modifier.height(1.dp))

    GameRowSection(title = "近期更新", games = recentUpdateGames, onGameClick = onGameClick)
}
