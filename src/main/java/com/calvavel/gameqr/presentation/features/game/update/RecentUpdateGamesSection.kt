package com.calvavel.gameqr.presentation.features.game.update

import androidx.compose.runtime.Composable
import com.calvavel.gameqr.domain.model.Game
import com.calvavel.gameqr.presentation.features.game.recent.GameRowSection

/**
 * 近期更新的游戏，横向滚动；列表为空时不显示任何内容
 */
@Composable
fun RecentUpdateGamesSection(
    recentUpdateGroups: List<Game>,
    onGameClick: (Game) -> Unit,
) {
    if (recentUpdateGroups.isEmpty()) return

    GameRowSection(title = "近期更新", games = recentUpdateGroups, onGameClick = onGameClick)
}
