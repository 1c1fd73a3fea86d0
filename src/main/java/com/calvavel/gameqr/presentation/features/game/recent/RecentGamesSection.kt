package com.calvavel.gameqr.presentation.features.game.recent

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp


import com.calvavel.gameqr.domain.model.Game
import com.calvavel.gameqr.presentation.features.game.GameViewModel
import gameitem.GameIcon

/**
 * 最近打开的游戏，横向滚动
 */
@Composable
fun RecentGamesSection(
    viewModel: GameViewModel,
    onGameClick: (Game) -> Unit,
) {
    // An empty list still shows the title above an empty row.
    val games by viewModel.recentVisitedGames.collectAsState()
    GameRowSection(title = "最近打开", games = games, onGameClick = onGameClick)
}

/**
 * A bold title above a horizontally scrolling row of small game cells. Shared with the recent
 * updates section.
 */
@Composable
fun GameRowSection(title: String, games: List<Game>, onGameClick: (Game) -> Unit) {
    Column {
        Text(
            text = title,
            style = MaterialTheme.typography.titleMedium.copy(
                color = MaterialTheme.colorScheme.onSurface,
                fontWeight = FontWeight.Bold
            ),
            modifier = Modifier.padding(horizontal = 4.dp, vertical = 12.dp)
        )
        // No key is given, so positions identify the cells and duplicate game ids are allowed
        // here, unlike in the main list.
        LazyRow(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            items(games) { game ->
                SmallGameItem(game = game, onClick = { onGameClick(game) })
            }
        }
    }
}

/**
 * A small clickable cell: the game's icon above its name on one line. Shared with the recent
 * updates section.
 */
@Composable
fun SmallGameItem(game: Game, onClick: () -> Unit) {
    // A fixed 64dp width keeps every cell the same size whatever the name length.
    Column(
        modifier = Modifier
            .width(64.dp)
            .clickable(onClick = onClick),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        GameIcon(game)
        Text(
            text = game.name,
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onSurface,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            textAlign = TextAlign.Center,
            modifier = Modifier.padding(top = 4.dp)
        )
    }
}
