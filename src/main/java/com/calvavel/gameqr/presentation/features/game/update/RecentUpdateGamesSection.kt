package com.calvavel.gameqr.presentation.features.game.update

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.calvavel.gameqr.domain.model.Game
import com.calvavel.gameqr.presentation.features.game.recent.SmallGameItem

/**
 * 近期更新的游戏，横向滚动；列表为空时不显示任何内容
 */
@Composable
fun RecentUpdateGamesSection(
    recentUpdateGroups: List<Game>,
    onGameClick: (Game) -> Unit,
) {
    if (recentUpdateGroups.isEmpty()) return

    Column {
        Text(
            text = "近期更新",
            style = MaterialTheme.typography.titleMedium.copy(
                color = MaterialTheme.colorScheme.onSurface,
                fontWeight = FontWeight.Bold
            ),
            modifier = Modifier.padding(horizontal = 4.dp, vertical = 12.dp)
        )
        LazyRow(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            items(recentUpdateGroups) { game ->
                SmallGameItem(game = game, onClick = { onGameClick(game) })
            }
        }
    }
}
