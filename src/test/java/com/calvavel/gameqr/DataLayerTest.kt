package com.calvavel.gameqr

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.calvavel.gameqr.core.common.ApiResult
import com.calvavel.gameqr.core.common.NetworkTest
import com.calvavel.gameqr.core.network.ApiClient
import com.calvavel.gameqr.data.local.AppDatabase
import com.calvavel.gameqr.data.remote.api.GameApi
import com.calvavel.gameqr.data.remote.api.GameRequestApi
import com.calvavel.gameqr.data.remote.api.TechApi
import com.calvavel.gameqr.data.repository.GameRepositoryImpl
import com.calvavel.gameqr.data.repository.GameRequestRepositoryImpl
import com.calvavel.gameqr.data.repository.TechRepositoryImpl
import com.calvavel.gameqr.domain.model.CreateGameRequest
import com.calvavel.gameqr.domain.model.Game
import com.calvavel.gameqr.domain.usecase.game.RecentUpdateGameGrouper
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DataLayerTest {
    /**
     * Every test shares one backend and the app's database instance, so click counts and stored
     * rows carry over between tests; a test clears whatever it reads back.
     */
    private val server = TestBackend.server
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val repository = GameRepositoryImpl(
        ApiClient.createService(GameApi::class.java),
        AppDatabase.getInstance(context).gameDao()
    )

    /**
     * Unchecked cast: a Failure throws ClassCastException, which fails the test.
     */
    private fun <T> ApiResult<T>.data() = (this as ApiResult.Success<T>).data

    /**
     * updatedAt defaults to empty for tests that never look at dates.
     */
    private fun game(id: Int, updatedAt: String = "") = Game(id, "game $id", "", "wx$id", "com.example.g$id", "", updatedAt)

    /** Room stamps rows with the clock, which only moves when told to here. */
    /** Rows are stamped with the real clock in milliseconds: let it move between writes. */
    private fun tick() = Thread.sleep(5)

    /**
     * A null message lets the path answer normally again, so a failure set by one test cannot
     * reach the next.
     */
    @After
    fun clearFailures() = server.failWith("api/ad", null)

    @Test
    fun gamesComePageByPageUntilTheLastPage() = runBlocking {
        // The backend holds 25 games; with 10 per page that is 10, 10 and 5, so only the third
        // page reports no next page.
        val first = repository.getGames(1, 10).data()
        val second = repository.getGames(2, 10).data()
        val last = repository.getGames(3, 10).data()
        assertEquals(10, first.games.size)
        assertTrue(first.hasNextPage && second.hasNextPage)
        assertEquals(11, second.games.first().id)
        assertEquals(5, last.games.size)
        assertFalse(last.hasNextPage)
    }

    @Test
    fun searchFindsOnlyGamesWhoseNameMatches() = runBlocking {
        val found = repository.searchGames("星河").data()
        assertEquals(listOf("星河守望者"), found.map { it.name })
        assertTrue(repository.searchGames("没有这个游戏").data().isEmpty())
    }

    @Test
    fun recentUpdatesAreOnlyThoseUpdatedWithin30Days() = runBlocking {
        val format = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
        val recent = repository.getRecentUpdateGames(30).data()
        assertTrue(recent.isNotEmpty())
        assertTrue(recent.all { LocalDateTime.parse(it.updatedAt, format).isAfter(LocalDateTime.now().minusDays(30)) })

        // A fixed "now" keeps the grouping off the real clock. 2026-12-13 minus 30 days is
        // 2026-11-13: game 1 is older, game 4's unparseable date is dropped, leaving 2 then 3,
        // newest first.
        val now = format.parse("2026-12-13 12:00:00", LocalDateTime::from)
            .atZone(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli()
        val groups = RecentUpdateGameGrouper.group(
            listOf(game(1, "2026-11-01 12:00:00"), game(2, "2026-12-12 12:00:00"), game(3, "2026-11-20 12:00:00"), game(4, "bad")),
            now
        )
        assertEquals(listOf(2, 3), groups.within30Days.map { it.id })
    }

    @Test
    fun recordedClickIsCountedByTheServer() = runBlocking {
        val before = server.clicks(7)
        assertTrue(repository.recordGameClick(7) is ApiResult.Success)
        assertEquals(before + 1, server.clicks(7))
        // An unknown id fails instead of being counted.
        assertTrue(repository.recordGameClick(999) is ApiResult.Failure)
    }

    @Test
    fun openedGamesReadBackNewestFirstSixAtMostWithoutRepeats() = runBlocking {
        repository.clearRecentGames()
        // Eight opens with 3 repeated: newest first and without repeats that is 3, 7, 6, 5, 4, 2,
        // 1, and the limit of six drops 1.
        for (id in listOf(1, 2, 3, 4, 5, 6, 7, 3)) {
            tick()
            repository.saveRecentGame(game(id))
        }
        assertEquals(listOf(3, 7, 6, 5, 4, 2), repository.getRecentGames().data().map { it.id })
        repository.clearRecentGames()
        assertTrue(repository.getRecentGames().data().isEmpty())
    }

    @Test
    fun searchesReadBackNewestFirstTenAtMostOnePerQuery() = runBlocking {
        repository.clearSearchHistory()
        // Twelve saves with q2 twice: newest first, one per query, gives q2, q11 down to q3, then
        // q1, and the limit of ten drops q1.
        for (query in (1..11).map { "q$it" } + "q2") {
            tick()
            repository.saveSearchQuery(query)
        }
        assertEquals(listOf("q2", "q11", "q10", "q9", "q8", "q7", "q6", "q5", "q4", "q3"), repository.getRecentSearches())
        repository.clearSearchHistory()
        assertTrue(repository.getRecentSearches().isEmpty())
    }

    @Test
    fun networkTestIsTrueOnlyWhenTheEndpointAnswers200AndFalseWhereNothingListens() = runBlocking {
        assertTrue(NetworkTest.testStatisticEndpoint(1))
        assertFalse(NetworkTest.testStatisticEndpoint(999))
        // Nothing listens on port 1.
        System.setProperty("gameqr.api.base", "http://127.0.0.1:1/")
        try {
            assertFalse(NetworkTest.testStatisticEndpoint(1))
        } finally {
            System.setProperty("gameqr.api.base", server.baseUrl())
        }
    }

    @Test
    fun serverCodeOtherThan200BecomesFailureWithItsMessage() = runBlocking {
        // The tech list is read through api/ad here, so failing that path makes getTechList fail,
        // and the server's message becomes the exception's message.
        server.failWith("api/ad", "维护中")
        val tech = TechRepositoryImpl(ApiClient.createService(TechApi::class.java)).getTechList()
        assertEquals("维护中", (tech as ApiResult.Failure).exception.message)

        // The server refuses a blank name, and its own wording is passed through.
        val refused = GameRequestRepositoryImpl(ApiClient.createService(GameRequestApi::class.java))
            .submitGameRequest(CreateGameRequest("", null))
        assertEquals("游戏名称不能为空", (refused as ApiResult.Failure).exception.message)
    }
}
