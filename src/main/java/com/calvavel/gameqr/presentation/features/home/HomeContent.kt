/*
 * Builds the home screen body: a search bar is always at the top, and while search is inactive the
 * screen shows a header or a recent-games row, then the game list. The caller owns all state and
 * passes it in as flags and callbacks, and the list data comes from flows on GameViewModel.
 * showSearch hides everything below the search bar, and showHeader both chooses header versus
 * recent games and turns on back handling.
 */
package com.calvavel.gameqr.presentation.features.home

import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import ads.FloatingAd
import com.calvavel.gameqr.domain.model.Game
import com.calvavel.gameqr.presentation.features.game.GameViewModel
import com.calvavel.gameqr.presentation.features.game.list.GameScreen
import com.calvavel.gameqr.presentation.features.game.recent.RecentGamesSection
import com.calvavel.gameqr.presentation.features.game.search.HomeHeader
import com.calvavel.gameqr.presentation.features.game.search.SearchBar
import com.calvavel.gameqr.presentation.features.game.update.RecentUpdateGamesSection

@Composable
fun HomeContent(
    showHeader: Boolean,
    showSearch: Boolean,
    searchQuery: String,
    onQueryChange: (String) -> Unit,
    onSearchActivate: (Boolean) -> Unit,
    onSearch: (String) -> Unit,
    onResetSearch: () -> Unit,
    onGameClick: (Game) -> Unit,
    viewModel: GameViewModel,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current

    // While showHeader is true, a back press calls onResetSearch instead of the default back
    // behaviour.
    BackHandler(enabled = showHeader, onBack = onResetSearch)

    // Keyed on showSearch, so the effect reruns each time the flag flips, but only a flip to true
    // schedules the ad.
    LaunchedEffect(showSearch) {
        if (showSearch) {
            (context as? Activity)?.let {
                // The ad is posted on the window's decor view and runs 500 ms after search opens.
                it.window.decorView.postDelayed({
                    FloatingAd.showFloatingAd(it)
                }, 500)
            }
        }
    }

    Column(modifier = modifier) {
        SearchBar(
            query = searchQuery,
            onQueryChange = onQueryChange,
            onSearch = onSearch,
            isSearchActive = showSearch,
            onActiveChange = onSearchActivate,
            viewModel = viewModel,
            modifier = Modifier.padding(bottom = 4.dp)
        )

        // While search is active, only the search bar is drawn.
        if (!showSearch) {
            // The header and the recent-games row exclude each other, since the two checks below
            // test opposite values of showHeader.
            if (showHeader) {
                HomeHeader(onBack = onResetSearch)
            }
            if (!showHeader) {
                // The flow is collected only inside this branch, so it is observed only while the
                // header is hidden.
                val recentVisitedGames by viewModel.recentVisitedGames.collectAsState()
                // The recent games section is skipped until a game has been opened.
                if (recentVisitedGames.isNotEmpty()) {
                    RecentGamesSection(
                        viewModel = viewModel,
                        onGameClick = onGameClick
                    )
                }
            }

            val recentUpdateGroups by viewModel.recentUpdateGroups.collectAsState()
            // GameScreen places these items before its own list, and their fixed keys keep them
            // stable when the list changes.
            val recentUpdatesContent: LazyListScope.() -> Unit = {
                item(key = "recent_update_games") {
                    // Only the update groups in the within30Days field are shown here.
                    RecentUpdateGamesSection(
                        recentUpdateGames = recentUpdateGroups.within30Days,
                        onGameClick = onGameClick
                    )
                }
                item(key = "hot_games_title") {
                    Text(
                        text = "热门游戏",
                        style = MaterialTheme.typography.titleMedium.copy(
                            color = MaterialTheme.colorScheme.onSurface,
                            fontWeight = FontWeight.Bold
                        ),
                        modifier = Modifier.padding(horizontal = 4.dp, vertical = 12.dp)
                    )
                }
            }
            GameScreen(
                viewModel = viewModel,
                onGameClick = onGameClick,
                contentBeforeList = recentUpdatesContent
            )
        }
    }
}
