package com.calvavel.gameqr.presentation.features.main

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import app.navigation.AppRoutes
import bottombar.BottomNavigationBar
import com.calvavel.gameqr.core.common.showToast
import com.calvavel.gameqr.domain.model.Announcement
import com.calvavel.gameqr.domain.model.Game
import com.calvavel.gameqr.domain.usecase.qrcode.HandleWxAuthCallbackUseCase
import com.calvavel.gameqr.presentation.features.announcement.AnnouncementUiState
import com.calvavel.gameqr.presentation.features.announcement.AnnouncementViewModel
import com.calvavel.gameqr.presentation.features.game.GameViewModel
import com.calvavel.gameqr.presentation.features.home.HomeContent
import com.calvavel.gameqr.presentation.features.qrcode.QrCodeScreen
import com.calvavel.gameqr.presentation.features.qrcode.QrCodeViewModel
import com.calvavel.gameqr.presentation.features.qrcode.QrCodeViewModelFactory
import com.calvavel.gameqr.presentation.features.request.GameRequestScreen
import com.calvavel.gameqr.presentation.features.request.GameRequestViewModel
import com.calvavel.gameqr.presentation.features.update.UpdateState
import com.calvavel.gameqr.presentation.features.update.UpdateViewModel
import dialog.AnnouncementDialog
import spacer.SpacerContent
import update.UpdateScreen

/**
 * Collects update state only for its side effect and draws nothing. It is called once per
 * MainScreen composition so errors show on every tab.
 */
@Composable
fun HandleUpdates(viewModel: UpdateViewModel) {
    val context = LocalContext.current
    val updateState by viewModel.state.collectAsState()

    // Surface update errors as a toast
    LaunchedEffect(updateState) {
        // The effect restarts only when the state value changes. Emitting an equal Error again
        // does not show a second toast.
        if (updateState is UpdateState.Error) {
            context.showToast((updateState as UpdateState.Error).message)
        }
    }
}

@Composable
fun MainScreen(
    gameViewModel: GameViewModel,
    announcementViewModel: AnnouncementViewModel,
    updateViewModel: UpdateViewModel,
    gameRequestViewModel: GameRequestViewModel,
    modifier: Modifier = Modifier
) {
    val navController = rememberNavController()
    // These are remembered in MainScreen rather than inside the search destination, so the query
    // and the search bar state survive navigating to other tabs and back.
    var selectedTab by remember { mutableIntStateOf(0) }
    var showSearch by remember { mutableStateOf(false) }
    var searchQuery by remember { mutableStateOf("") }

    val isSearchMode by gameViewModel.isSearching.collectAsState()
    val announcementState by announcementViewModel.state.collectAsState()
    var currentAnnouncementIndex by remember { mutableIntStateOf(0) }
    var currentAnnouncement by remember { mutableStateOf<Announcement?>(null) }
    var announcements by remember { mutableStateOf<List<Announcement>>(emptyList()) }

    LaunchedEffect(announcementState) {
        if (announcementState is AnnouncementUiState.Success) {
            announcements = (announcementState as AnnouncementUiState.Success).data
            if (announcements.isNotEmpty()) {
                // Only the first success picks the index; a later success keeps the current index,
                // unless the new list is too short for it, which starts it again from the first
                // entry. Once the user has dismissed the last item, currentAnnouncement is null and
                // a new success shows the list again from the first entry.
                if (currentAnnouncementIndex > announcements.lastIndex) currentAnnouncementIndex = 0
                currentAnnouncement = announcements[currentAnnouncementIndex]
            }
        }
    }

    HandleUpdates(updateViewModel)

    Scaffold(
        modifier = modifier.fillMaxSize(),
        bottomBar = {
            val navBackStackEntry by navController.currentBackStackEntryAsState()
            val currentRoute = navBackStackEntry?.destination?.route
            // The bottom bar is hidden on the QR code screen and while no route is known
            if (currentRoute != null && !currentRoute.startsWith("qrcode")) {
                // The selected tab is held here and not derived from the route, so back navigation
                // does not change which tab is highlighted.
                BottomNavigationBar(
                    navController = navController,
                    selectedTab = selectedTab,
                    onTabSelected = { selectedTab = it }
                )
            }
        }
    ) { paddingValues ->
        NavHost(
            navController = navController,
            startDestination = AppRoutes.HomeRoute.route,
            modifier = Modifier.fillMaxSize()
        ) {
            // Opening a game records the click and saves it as recent before navigating. Both use
            // the same game object from the list.
            composable(AppRoutes.HomeRoute.route) {
                HomeContent(
                    showHeader = isSearchMode,
                    showSearch = showSearch,
                    searchQuery = searchQuery,
                    onQueryChange = { searchQuery = it },
                    onSearchActivate = { showSearch = it },
                    onSearch = {
                        searchQuery = it
                        gameViewModel.searchGames(it)
                        showSearch = false
                    },
                    onResetSearch = {
                        gameViewModel.restoreNormalState()
                        searchQuery = ""
                    },
                    onGameClick = { game ->
                        gameViewModel.recordGameClick(game)
                        gameViewModel.saveRecentGame(game)
                        navController.navigate(AppRoutes.QrCodeRoute.createPath(game.appid, game.bundleid))
                    },
                    viewModel = gameViewModel,
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                        .padding(paddingValues)
                )
            }

            composable(AppRoutes.GameRequestRoute.route) {
                GameRequestScreen(
                    viewModel = gameRequestViewModel,
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                        .padding(paddingValues)
                )
            }

            composable(AppRoutes.TutorialRoute.route) {
                SpacerContent(
                    modifier = Modifier
                        .padding(paddingValues)
                )
            }

            composable(AppRoutes.SettingsRoute.route) {
                UpdateScreen(
                    viewModel = updateViewModel,
                    gameViewModel = gameViewModel,
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                        .padding(paddingValues)
                )
            }

            composable(
                route = AppRoutes.QrCodeRoute.route,
                arguments = listOf(
                    navArgument("appId") { type = NavType.StringType },
                    navArgument("bundleId") { type = NavType.StringType },
                )
            ) { backStackEntry ->
                val appId = backStackEntry.arguments?.getString("appId") ?: ""
                // A missing argument becomes an empty string rather than null, so the screen still
                // opens with blank identifiers.
                val bundleId = backStackEntry.arguments?.getString("bundleId") ?: ""
                val context = LocalContext.current
                // The use case is built from the composition's context on every recomposition of
                // this destination.
                val handleWxAuthCallbackUseCase = HandleWxAuthCallbackUseCase(context)
                // The view model is scoped to this back stack entry, so the factory only takes
                // effect the first time the entry is shown. Later recompositions reuse the same
                // view model, even though a new use case object is built on each pass.
                val qrCodeViewModel: QrCodeViewModel = viewModel(
                    factory = QrCodeViewModelFactory(
                        game = Game(0, "", "", appId, bundleId, "", ""),
                        handleWxAuthCallbackUseCase = handleWxAuthCallbackUseCase
                    )
                )
                QrCodeScreen(
                    viewModel = qrCodeViewModel,
                    navController = navController,
                    onNavBack = {
                        navController.navigateUp()
                    }
                )
            }
        }

        // Copying the delegated state into a local lets the null check smart-cast it, which a
        // delegated var cannot do.
        val currentAnnouncementValue = currentAnnouncement
        if (currentAnnouncementValue != null) {
            AnnouncementDialog(
                announcement = currentAnnouncementValue,
                // Show the next announcement, or close the dialog after the last one
                onDismiss = {
                    if (currentAnnouncementIndex < announcements.size - 1) {
                        // The dismiss handler reads the list held in state, not the incoming
                        // success data. For three announcements, dismissing at index 0 and 1 steps
                        // forward and dismissing at index 2 closes the dialog.
                        currentAnnouncementIndex++
                        currentAnnouncement = announcements[currentAnnouncementIndex]
                    } else {
                        // Clearing the announcement removes the dialog; resetting the index to 0
                        // makes the next success start from the first announcement.
                        currentAnnouncement = null
                        currentAnnouncementIndex = 0
                    }
                }
            )
        }
    }
}
