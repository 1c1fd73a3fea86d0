package com.calvavel.gameqr

import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasProgressBarRangeInfo
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasScrollToKeyAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onChildren
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performScrollToKey
import androidx.compose.ui.test.performTextReplacement
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.platform.app.InstrumentationRegistry
import com.calvavel.gameqr.core.common.ApiResult
import com.calvavel.gameqr.core.network.ApiClient
import com.calvavel.gameqr.data.local.AppDatabase
import com.calvavel.gameqr.data.remote.api.GameApi
import com.calvavel.gameqr.data.repository.GameRepositoryImpl
import com.calvavel.gameqr.domain.model.Game
import com.calvavel.gameqr.domain.model.PaginatedGames
import com.calvavel.gameqr.domain.repository.GameRepository
import com.calvavel.gameqr.domain.usecase.game.ClearRecentGamesUseCase
import com.calvavel.gameqr.domain.usecase.game.ClearSearchHistoryUseCase
import com.calvavel.gameqr.domain.usecase.game.GetGamesUseCase
import com.calvavel.gameqr.domain.usecase.game.GetRecentUpdateGamesUseCase
import com.calvavel.gameqr.domain.usecase.game.GetRecentVisitedGamesUseCase
import com.calvavel.gameqr.domain.usecase.game.GetSearchHistoryUseCase
import com.calvavel.gameqr.domain.usecase.game.RecordGameClickUseCase
import com.calvavel.gameqr.domain.usecase.game.SaveRecentVisitedGameUseCase
import com.calvavel.gameqr.domain.usecase.game.SaveSearchQueryUseCase
import com.calvavel.gameqr.domain.usecase.game.SearchGamesUseCase
import com.calvavel.gameqr.presentation.features.game.GameUiState
import com.calvavel.gameqr.presentation.features.game.GameViewModel
import com.calvavel.gameqr.presentation.features.game.GameViewModelFactory
import java.net.URL
import java.time.Duration
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The home screen through MainActivity: hot games, search and its history, recent games, opening a game. */
@RunWith(RobolectricTestRunner::class)
class HomeTest {
    /**
     * Writes go to the same database the app reads, so rows saved here show up on screen.
     */
    private val server = TestBackend.server
    private val repository = GameRepositoryImpl(
        ApiClient.createService(GameApi::class.java),
        AppDatabase.getInstance(ApplicationProvider.getApplicationContext<Context>()).gameDao()
    )

    @get:Rule
    val compose = createEmptyComposeRule()

    private var scenario: ActivityScenario<MainActivity>? = null

    /**
     * Announcements fail so that no dialog covers the home screen, and both histories start empty
     * in every test.
     */
    @Before
    fun noAnnouncementsAndNoHistory() = runBlocking {
        server.failWith(ANNOUNCEMENTS, "off")
        repository.clearRecentGames()
        repository.clearSearchHistory()
    }

    /**
     * scenario stays null when a test never launches the activity; both failure paths are reset so
     * later tests see a working backend.
     */
    @After
    fun undo() {
        scenario?.close()
        server.failWith(ANNOUNCEMENTS, null)
        server.failWith(GAMES, null)
    }

    @Test
    @Config(qualifiers = "w800dp-h470dp")
    fun homeShowsRecentUpdatesAboveHotGamesAnAdSlotAndPagesToTheEnd() {
        start()
        waitFor(hasText("近期更新"))
        // The expected names come straight from the backend's JSON, so the row is checked against
        // the server's own order.
        val updated = Regex("\"name\":\"([^\"]+)\"")
            .findAll(URL(server.baseUrl() + "api/android/recent?days=30").readText()).map { it.groupValues[1] }.toList()
        // The horizontal row is found as the scrollable node next to its heading.
        val row = compose.onNode(hasScrollToIndexAction() and hasAnySibling(hasText("近期更新")))
        assertEquals(updated, row.onChildren().fetchSemanticsNodes().map { it.config[SemanticsProperties.Text].joinToString() })
        assertTrue(row.fetchSemanticsNode().boundsInWindow.bottom <= top("热门游戏"))

        // The native ad stand-in has no ad: its slot before the fifth game says so.
        list().performScrollToKey(4)
        // The ad slot is a classic View, not a Compose node, so it is searched for in the view
        // tree, and it may appear only some time after the scroll.
        compose.waitUntil(30_000) { adView() != null }
        val adY = IntArray(2).also { adView()!!.getLocationInWindow(it) }[1]
        // The slot must fall between the fourth game's card and the fifth game's card.
        assertTrue(nodes("萌宠大作战").maxOf { it.boundsInWindow.bottom } <= adY && adY < top("山海奇遇记"))

        list().performScrollToKey(10)
        waitFor(hasText("深海探险队"))
        list().performScrollToKey(20)
        waitFor(hasText("数独小达人"))
        // Key 25 is the last game; once it shows, no loading spinner may remain, as there is no
        // further page.
        list().performScrollToKey(25)
        compose.onNodeWithText("水果连连看").assertIsDisplayed()
        compose.onNode(hasProgressBarRangeInfo(ProgressBarRangeInfo.Indeterminate)).assertDoesNotExist()
    }

    @Test
    fun failedLoadShowsTheErrorImageAndTappingItRetriesKeepingEarlierPages() {
        // A failing first page shows the error image; tapping it after the backend recovers must
        // load the list.
        server.failWith(GAMES, "维护中")
        start()
        waitFor(hasContentDescription("Error"))
        server.failWith(GAMES, null)
        compose.onNodeWithContentDescription("Error").performClick()
        waitFor(hasText("星河守望者"))
        compose.onNodeWithText("热门游戏").assertExists()

        // Now the second page fails; after the retry, the first page must still be there when
        // scrolled back to.
        server.failWith(GAMES, "维护中")
        list().performScrollToKey(10)
        waitFor(hasContentDescription("Error"))
        server.failWith(GAMES, null)
        compose.onNodeWithContentDescription("Error").performClick()
        waitFor(hasText("深海探险队"))
        list().performScrollToKey(1)
        compose.onNodeWithText("星河守望者").assertIsDisplayed()
    }

    @Test
    fun aPageThatReturnsDuringASearchLeavesTheResultsAndIsLoadedAgainAfterIt() {
        // Holds every page after the first until released, so the second page's answer can be made
        // to arrive in the middle of a search.
        val gate = CompletableDeferred<Unit>()
        var served = 0
        val gated = object : GameRepository by repository {
            override suspend fun getGames(page: Int, pageSize: Int): ApiResult<PaginatedGames> {
                if (page > 1) gate.await()
                // Counts only the later pages that have returned, so the test knows when the held
                // page has been delivered.
                return repository.getGames(page, pageSize).also { if (page > 1) served++ }
            }
        }
        val viewModel = GameViewModelFactory(
            GetGamesUseCase(gated), SearchGamesUseCase(gated), GetRecentUpdateGamesUseCase(gated),
            GetRecentVisitedGamesUseCase(gated), SaveRecentVisitedGameUseCase(gated), GetSearchHistoryUseCase(gated),
            SaveSearchQueryUseCase(gated), ClearSearchHistoryUseCase(gated), ClearRecentGamesUseCase(gated),
            RecordGameClickUseCase(gated)
        ).create(GameViewModel::class.java)
        // Null while the state is anything but Success.
        fun ids() = (viewModel.uiState.value as? GameUiState.Success)?.games?.map { it.id }
        // No Compose rule drives this view model, so the main looper is idled by hand; check
        // throws after 30 seconds.
        fun until(condition: () -> Boolean) {
            val end = System.currentTimeMillis() + 30_000
            while (!condition()) {
                check(System.currentTimeMillis() < end)
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(10)
            }
        }
        until { ids() == (1..10).toList() }
        // Requests page 2, which waits at the gate, and the search then replaces the list.
        viewModel.loadGames()
        viewModel.searchGames("星河")
        until { ids() == listOf(1) }
        gate.complete(Unit)
        // Page 2 has now been delivered during the search and must leave the search results as
        // they are.
        until { served == 1 }
        assertEquals(listOf(1), ids())

        // After the search ends, loading again must yield ids 1 to 20: the page that came back
        // during the search is fetched again rather than lost.
        viewModel.restoreNormalState()
        viewModel.loadGames()
        until { ids() == (1..20).toList() }
    }

    @Test
    fun searchShowsOnlyMatchesOrNoGamesAndBothBacksRestoreTheList() {
        start()
        waitFor(hasText("热门游戏"))
        field().performClick()
        compose.waitForIdle()
        // The floating ad is asked for 500 ms after the bar opens; the stand-in's "no ad" must not hurt.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        assertEquals(Lifecycle.State.RESUMED, scenario!!.state)

        search("没有这个游戏")
        waitFor(hasContentDescription("No games"))
        // System back closes the search just as the toolbar back arrow does further down.
        scenario!!.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        waitFor(hasText("云端小镇"))
        compose.onNodeWithText("搜索结果").assertDoesNotExist()

        search("星河")
        waitFor(hasText("星河守望者"))
        compose.onNodeWithText("搜索结果").assertExists()
        compose.onNodeWithText("云端小镇").assertDoesNotExist()
        compose.onNodeWithContentDescription("返回").performClick()
        waitFor(hasText("云端小镇"))
        compose.onNodeWithText("搜索结果").assertDoesNotExist()
        // Paging goes on where the list left off.
        list().performScrollToKey(10)
        waitFor(hasText("深海探险队"))
    }

    @Test
    fun historyListsQueriesNewestFirstOnceEachAndCanBeReplayedAndCleared() {
        // Sleeping between saves gives the two queries different times, with Star the newer.
        runBlocking {
            repository.saveSearchQuery("星河")
            tick()
            repository.saveSearchQuery("Star")
            tick()
        }
        start()
        // Searching 星河 again must make it the newest entry, listed once and above Star.
        search("星河")
        waitFor(hasText("星河守望者"))
        field().performClick()
        waitFor(history("Star"))
        val again = compose.onAllNodes(history("星河")).fetchSemanticsNodes()
        assertEquals(1, again.size)
        assertTrue(again[0].boundsInWindow.top < compose.onNode(history("Star")).fetchSemanticsNode().boundsInWindow.top)

        compose.onNode(history("Star")).performClick()
        waitFor(hasText("Star Courier"))
        compose.onNodeWithText("星河守望者").assertDoesNotExist()

        field().performClick()
        compose.onNodeWithContentDescription("清空输入").performClick()
        compose.onNodeWithText("搜索游戏").assertExists()
        compose.onNodeWithContentDescription("清空历史").performClick()
        compose.waitUntil(30_000) { compose.onAllNodes(history("Star")).fetchSemanticsNodes().isEmpty() }
        compose.onNode(history("星河")).assertDoesNotExist()
    }

    @Test
    fun openingAGameCountsTheClickShowsItsQrScreenAndPutsItFirstInRecent() {
        runBlocking {
            // One game is already in the recent row, so the order after opening another can be
            // checked against it.
            repository.saveRecentGame(Game(25, "水果连连看", "", "wx25", "com.example.shuiguo", "", ""))
            tick()
        }
        start()
        waitFor(hasText("最近打开"))
        // Brings 星河守望者 into view; at this point it appears only once, in the list.
        list().performScrollToKey(1)
        val clicks = server.clicks(1)
        compose.onNodeWithText("星河守望者").performClick()
        waitFor(hasText("扫码登录"))
        // The click is recorded over the network, so it is waited for rather than checked at once.
        compose.waitUntil(30_000) { server.clicks(1) == clicks + 1 }
        compose.onNodeWithText("首页").assertDoesNotExist()

        compose.onNodeWithContentDescription("返回").performClick()
        // After returning, the opened game appears twice: in the recent row and in the list.
        compose.waitUntil(30_000) { nodes("星河守望者").size == 2 }
        compose.onNodeWithText("首页").assertExists()
        // The upper copy is the recent row; being left of 水果连连看 means it comes first.
        val opened = nodes("星河守望者").minBy { it.boundsInWindow.top }.boundsInWindow
        assertTrue(opened.left < nodes("水果连连看").single().boundsInWindow.left)
    }

    /** In touch mode, as on a phone: otherwise the window hands focus to the search field, which opens the bar. */
    private fun start() {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true)
        scenario = ActivityScenario.launch(MainActivity::class.java)
    }

    private fun waitFor(matcher: SemanticsMatcher) =
        compose.waitUntil(30_000) { compose.onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty() }

    private fun nodes(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes()

    /**
     * Takes the lowest top among the matches, since a text may appear more than once.
     */
    private fun top(text: String) = nodes(text).maxOf { it.boundsInWindow.top }

    /** The home list (最近打开 and 近期更新 are horizontal). */
    private fun list() = compose.onNode(hasScrollToKeyAction() and SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange))

    private fun field() = compose.onNode(hasSetTextAction())

    /**
     * History entries are text nodes other than the field itself, which may hold the same query.
     */
    private fun history(query: String) = hasText(query) and !hasSetTextAction()

    private fun search(query: String) {
        field().performClick()
        field().performTextReplacement(query)
        field().performImeAction()
    }

    /** Rows are stamped with the real clock in milliseconds: let it move between writes. */
    private fun tick() = Thread.sleep(5)

    private fun adView(): View? {
        var found: View? = null
        scenario!!.onActivity { found = find(it.window.decorView) }
        return found
    }

    /**
     * Depth-first; returns the first TextView holding the ad slot's text.
     */
    private fun find(view: View): View? = when (view) {
        is TextView -> view.takeIf { it.text.toString() == "广告暂不可用" }
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
        else -> null
    }

    private companion object {
        /**
         * Paths passed to failWith; both are reset after every test.
         */
        const val ANNOUNCEMENTS = "api/announcement/android"
        const val GAMES = "api/android/games"
    }
}
