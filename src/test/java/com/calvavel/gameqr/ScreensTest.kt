package com.calvavel.gameqr

import android.app.Application
import android.app.DownloadManager
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.platform.app.InstrumentationRegistry
import com.calvavel.gameqr.core.network.ApiClient
import com.calvavel.gameqr.core.theme.ThemeManager
import com.calvavel.gameqr.data.local.AppDatabase
import com.calvavel.gameqr.data.remote.api.GameApi
import com.calvavel.gameqr.data.repository.GameRepositoryImpl
import com.calvavel.gameqr.domain.model.Game
import com.calvavel.gameqr.presentation.features.game.GameViewModel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The screens reached from MainActivity, driven against the replacement backend. */
@RunWith(RobolectricTestRunner::class)
class ScreensTest {
    private val server = TestBackend.server
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @get:Rule
    val compose = createEmptyComposeRule()

    private lateinit var scenario: ActivityScenario<MainActivity>

    /** Launches the app after the test has set the server up; the announcements stay off unless asked for. */
    private fun start(announcements: Boolean = false) {
        // Announcements are turned off by making their path fail.
        if (!announcements) server.failWith(ANNOUNCEMENTS, "off")
        // As on a phone used by touch; otherwise the window's first focus lands in the search bar and expands it.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true)
        scenario = ActivityScenario.launch(MainActivity::class.java)
        // Drops anything started during launch, so assertViewStarted sees only what the test
        // itself caused.
        shadowOf(app).clearNextStartedActivities()
    }

    @After
    fun tearDown() {
        // The theme is stored and outlives the activity, so a test that changes it sets it back
        // and lets the write finish before closing.
        if (ThemeManager.theme.value != "跟随系统") {
            ThemeManager.updateTheme("跟随系统")
            settle()
        }
        scenario.close()
        // Clears each failure a test may set and puts the latest version back to 5.1.0, which the
        // update test expects at launch.
        for (path in listOf(ANNOUNCEMENTS, "api/android/update", "api/ad", "api/game-requests")) server.failWith(path, null)
        server.setLatestVersion("5.1.0")
    }

    /**
     * Gives work that hops between the main thread and others (the theme store's writes, a network answer) about a
     * second to finish; used where the app shows no sign that it is done.
     */
    private fun settle() = repeat(40) {
        // 40 rounds of 25 ms come to about one second.
        Thread.sleep(25)
        compose.waitForIdle()
    }

    /** Lets the main looper run between checks, which waitUntil alone does not do for non-Compose state. */
    private fun waitUntil(condition: () -> Boolean) = compose.waitUntil(30_000) { compose.waitForIdle(); condition() }

    private fun waitFor(text: String) = waitUntil { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    private fun gone(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isEmpty()

    private fun click(text: String) = compose.onNodeWithText(text).performClick()

    /**
     * Takes the next started activity and requires a VIEW intent for exactly this URL.
     */
    private fun assertViewStarted(url: String) {
        compose.waitForIdle()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals(url, intent.dataString)
    }

    /**
     * Depth-first search for the first WebView in the tree.
     */
    private fun View.webView(): WebView? = this as? WebView
        ?: (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).webView() } }

    /**
     * A main-frame GET made by a gesture, for calling shouldOverrideUrlLoading directly.
     */
    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    @Test
    fun qrScreenLoadsWechatForTheGameAndHandsTheCallbackToIt() {
        start()
        waitFor("星河守望者")
        compose.onAllNodesWithText("星河守望者").onFirst().performClick()
        waitFor("扫码登录")
        lateinit var web: WebView
        scenario.onActivity { web = it.window.decorView.webView()!! }
        assertTrue(shadowOf(web).lastLoadedUrl.startsWith(
            "https://open.weixin.qq.com/connect/app/qrconnect?appid=wx812f6e4b1e420c3d&bundleid=com.example.xinghe&"))

        val client = web.webViewClient
        val callback = "wx812f6e4b1e420c3d://oauth?code=X"
        // The callback scheme is intercepted and handed on as a VIEW intent; the https page below
        // loads in place and starts nothing.
        assertTrue(client.shouldOverrideUrlLoading(web, request(callback)))
        assertViewStarted(callback)
        assertFalse(client.shouldOverrideUrlLoading(web, request("https://open.weixin.qq.com/connect/confirm")))
        assertNull(shadowOf(app).nextStartedActivity)
        assertTrue(gone("未找到可以接收登录的游戏"))

        // With this on, Robolectric throws when no activity can take the intent, so the screen
        // must show its not-found message instead.
        shadowOf(app).checkActivities(true)
        assertTrue(client.shouldOverrideUrlLoading(web, request(callback)))
        waitFor("未找到可以接收登录的游戏")
    }

    @Test
    fun gameRequestIsCheckedSentAndAnsweredOnScreen() {
        start()
        click("求游戏")
        val before = server.gameRequests().size
        fun submit(name: String, website: String = "") {
            compose.onNodeWithText("游戏名称").performTextReplacement(name)
            compose.onNodeWithText("官网地址（可选）").performTextReplacement(website)
            click("提交")
        }

        // A blank name is refused on screen and never reaches the server.
        submit("   ")
        waitFor("请输入游戏名称")
        assertEquals(before, server.gameRequests().size)

        // The name is trimmed, and a blank website is sent as null, as the expected list below
        // shows.
        submit(" 星际农场 ", "https://farm.example")
        waitFor("提交成功")
        click("继续提交")
        submit("海岛物语", "  ")
        waitFor("提交成功")
        assertEquals(
            listOf(
                mapOf("game_name" to "星际农场", "website_url" to "https://farm.example"),
                mapOf("game_name" to "海岛物语", "website_url" to null)
            ),
            server.gameRequests().drop(before)
        )

        click("继续提交")
        // A refusal from the server shows the server's own message.
        server.failWith("api/game-requests", "暂停收录")
        submit("云上小岛")
        waitFor("暂停收录")
    }

    @Test
    fun activeAnnouncementsShowInTurnAndOpenTheirLink() {
        start(announcements = true)
        // Announcements show one at a time; following the second one's link closes it, and the
        // ended one never shows.
        waitFor("服务器维护通知")
        assertTrue(gone("新版本上线") && gone("查看详情"))
        click("关闭")
        waitFor("新版本上线")
        assertTrue(gone("服务器维护通知"))
        click("查看详情")
        assertViewStarted("https://example.com/news")
        assertTrue(gone("新版本上线") && gone("关闭") && gone("国庆活动已结束"))
    }

    @Test
    fun updateCheckDownloadsOnlyANewerVersion() {
        start()
        val downloads = shadowOf(app.getSystemService(DownloadManager::class.java))
        // With the server's latest at 5.1.0, the check at launch starts exactly one download.
        waitUntil { downloads.requestCount == 1 }
        assertEquals("https://example.com/gameqr-5.1.0.apk", shadowOf(downloads.getRequest(0)).uri.toString())

        // With the latest now 5.0.0, a manual check must start no second download.
        server.setLatestVersion("5.0.0")
        click("设置")
        compose.onNodeWithText("检查更新").performScrollTo().performClick()
        settle()
        assertEquals(1, downloads.requestCount)
    }

    @Test
    fun settingsShowContactsClearDataAndKeepTheDarkTheme() {
        runBlocking {
            val repository = GameRepositoryImpl(ApiClient.createService(GameApi::class.java), AppDatabase.getInstance(app).gameDao())
            repository.saveRecentGame(Game(1, "星河守望者", "", "wx812f6e4b1e420c3d", "com.example.xinghe", "", ""))
            repository.saveSearchQuery("星河")
        }
        start()
        lateinit var games: GameViewModel
        scenario.onActivity { games = ViewModelProvider(it)[GameViewModel::class.java] }
        // Waits until the saved rows have loaded, so clearing has something to clear.
        waitUntil { games.recentVisitedGames.value.isNotEmpty() && games.recentSearches.value.isNotEmpty() }
        click("设置")
        waitFor("微信：gameqr_helper")
        waitFor("QQ：800012345")

        compose.onNodeWithText("清除数据").performScrollTo().performClick()
        waitUntil { games.recentVisitedGames.value.isEmpty() && games.recentSearches.value.isEmpty() }

        // statusBarColor is deprecated but is still how the applied theme is observed here.
        @Suppress("DEPRECATION")
        fun statusBar(): Int {
            var color = 0
            scenario.onActivity { color = it.window.statusBarColor }
            return color
        }
        // "跟随系统" resolves to light here, giving a white status bar.
        assertEquals(Color.WHITE, statusBar())
        compose.onNodeWithText("深色").performScrollTo().performClick()
        compose.waitForIdle()
        assertEquals(Color.BLACK, statusBar())
        // Lets the theme write finish before the activity is recreated.
        settle()
        // The recreated activity reads the stored theme again.
        scenario.recreate()
        settle()
        assertEquals(Color.BLACK, statusBar())
    }

    @Test
    fun techSupportListsTheServersEntriesAndOpensOne() {
        start()
        click("技术支持")
        waitFor("小程序开发咨询")
        for (text in listOf("提供小游戏、小程序从策划到上线的一站式开发服务。", "小游戏与小程序定制开发", "云服务器", "数据统计")) {
            compose.onNodeWithText(text).assertExists()
        }
        click("云服务器")
        assertViewStarted("https://example.com/cloud")
    }

    @Test
    fun serverErrorsAtStartShowTheirMessagesAndTheAppKeepsRunning() {
        // The update failure surfaces as a toast and the tech failure on its own screen, while
        // home stays usable.
        server.failWith("api/android/update", "更新服务维护中")
        server.failWith("api/ad", "技术支持维护中")
        start()
        waitFor("星河守望者")
        waitUntil { ShadowToast.getTextOfLatestToast() == "更新服务维护中" }
        // No announcement dialog is shown, since none has a close button on screen.
        assertTrue(gone("关闭"))
        click("技术支持")
        waitFor("技术支持维护中")
        click("首页")
        waitFor("热门游戏")
    }

    private companion object {
        const val ANNOUNCEMENTS = "api/announcement/android"
    }
}
