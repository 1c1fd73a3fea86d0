/*
 * Renders a paged list of games from GameViewModel's uiState and isSearching flows. It shows a
 * loading screen, an error image, an empty-state image, or a LazyColumn of GameItem rows. Near the
 * end of the list it asks for the next page through viewModel.loadGames, and tapping the empty or
 * error image calls the same method to retry. Search mode hides the caller's header items and the
 * footer, and turns off paging.
 */
package com.calvavel.gameqr.presentation.features.game.list

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.calvavel.gameqr.R
import com.calvavel.gameqr.domain.model.Game
import com.calvavel.gameqr.presentation.features.game.GameUiState
import com.calvavel.gameqr.presentation.features.game.GameViewModel

import ads.NativeAdBanner

import gameitem.GameItem

import loading.LoadingScreen

/**
 * onGameClick receives the tapped Game. The modifier only reaches the outer Box, and
 * contentBeforeList adds items inside the LazyColumn's own scope.
 */
@Composable
fun GameScreen(
    viewModel: GameViewModel,
    onGameClick: (Game) -> Unit,
    modifier: Modifier = Modifier,
    contentBeforeList: LazyListScope.() -> Unit = {},
) {
    // collectAsState recomposes the screen each time either flow emits, so switching search mode
    // on or off redraws the list straight away.
    val uiState by viewModel.uiState.collectAsState()
    val isSearchMode by viewModel.isSearching.collectAsState()
    // This is remembered above the when branches, so the scroll position is kept while uiState
    // moves between Loading, Success and Error.
    val listState = rememberLazyListState()

    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart,
    ) {
        // Binding uiState to a local val lets the branches smart-cast it and read games and
        // hasMoreGames.
        when (val state = uiState) {
            is GameUiState.Loading -> LoadingScreen()
            is GameUiState.Success -> {
                val games = state.games

                if (games.isEmpty()) {
                    Box(
                        modifier = Modifier.fillMaxSize(),
                        contentAlignment = Alignment.Center,
                    ) {
                        // The icon depends on search mode. Tapping it reloads only outside search,
                        // so an empty search result can't be retried from here.
                        Image(
                            painter = painterResource(
                                if (isSearchMode) R.drawable.ic_search_error else R.drawable.ic_no_game
                            ),
                            contentDescription = "No games",
                            modifier = Modifier
                                .size(400.dp)
                                .clickable { if (!isSearchMode) viewModel.loadGames() },
                        )
                    }
                } else {
                    LazyColumn(
                        modifier = Modifier.fillMaxSize(),
                        state = listState,
                    ) {
                        if (!isSearchMode) {
                            // Headers above the list, shown only outside search mode.
                            contentBeforeList()
                        }
                        // Keys must be unique per LazyColumn, so two games with the same id make
                        // Compose throw. The ad is drawn inside the fifth game's item, not as an
                        // item of its own. A list of four or fewer games shows no ad, and the item
                        // count is not changed.
                        itemsIndexed(games, key = { _, game -> game.id }) { index, game ->
                            if (index == 4) {
                                NativeAdBanner(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(horizontal = 16.dp, vertical = 8.dp),
                                )
                            }
                            GameItem(
                                game = game,
                                onClick = { onGameClick(game) },
                            )
                        }
                        // The footer is a spinner while more pages exist and a spacer once they
                        // run out. In search mode there is no footer at all.
                        if (!isSearchMode && state.hasMoreGames) {
                            item {
                                Box(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(16.dp),
                                    contentAlignment = Alignment.Center,
                                ) {
                                    CircularProgressIndicator()
                                }
                            }
                        } else if (!isSearchMode) {
                            item {
                                Spacer(modifier = Modifier.height(16.dp))
                            }
                        }
                    }

                    // Load the next page once the last visible item is within three items of the end.
                    // Keyed on the flag so that a later state's flag is the one read.
                    val shouldLoadMore by remember(state.hasMoreGames) {
                        // totalItemsCount counts header items and the footer as well as games.
                        // With 20 games, no header and a spinner, the total is 21, so this turns
                        // true once item 18 is visible. When nothing is visible the index falls
                        // back to 0.
                        derivedStateOf {
                            if (isSearchMode || !state.hasMoreGames) return@derivedStateOf false
                            val layoutInfo = listState.layoutInfo
                            val totalItemsCount = layoutInfo.totalItemsCount
                            val lastVisibleItemIndex = layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0
                            lastVisibleItemIndex + 1 > totalItemsCount - 3
                        }
                    }

                    // The effect restarts only when shouldLoadMore changes. loadGames therefore
                    // runs once each time it goes from false to true, not on every scroll frame
                    // near the end.
                    LaunchedEffect(shouldLoadMore) {
                        if (shouldLoadMore) {
                            viewModel.loadGames()
                        }
                    }
                }
            }
            is GameUiState.Error -> {
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center,
                ) {
                    // Like the empty image, a tap here retries loading only outside search mode.
                    Image(
                        painter = painterResource(R.drawable.ic_fetch_error),
                        contentDescription = "Error",
                        modifier = Modifier
                            .size(400.dp)
                            .clickable { if (!isSearchMode) viewModel.loadGames() },
                    )
                }
            }
            // Initial shows the same loading screen as Loading.
            GameUiState.Initial -> LoadingScreen()
        }
    }
}
