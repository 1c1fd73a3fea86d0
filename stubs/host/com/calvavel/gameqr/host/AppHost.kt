package com.calvavel.gameqr.host

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.calvavel.gameqr.MainActivity
import com.calvavel.gameqr.SplashAdActivity
import com.calvavel.gameqr.stub.BackendServer
import java.io.File
import java.nio.file.Paths
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The README's start command (mvn test -Dtest=AppHost): Robolectric stands in for the phone. It starts the
 * replacement backend from stubs/server, launches SplashAdActivity as the launcher would, follows it to
 * MainActivity and saves a PNG of each bottom-bar tab and of one game's QR screen under target/screens/.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class AppHost {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val out = File(System.getProperty("gameqr.target", "target"), "screens").apply { mkdirs() }

    @Test
    fun run() {
        val server = BackendServer.start(0, Paths.get("stubs/server/data.json"))
        System.setProperty("gameqr.api.base", server.baseUrl())
        println("backend: ${server.baseUrl()}")

        val splash = Robolectric.buildActivity(SplashAdActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
        println("splash -> ${main.javaClass.simpleName}")

        waitForText("热门游戏")
        // The announcements come up first, one after another.
        waitForText("关闭")
        while (compose.onAllNodesWithText("关闭").fetchSemanticsNodes().isNotEmpty()) {
            compose.onAllNodesWithText("关闭").onFirst().performClick()
            compose.waitForIdle()
        }
        save(main, "home")
        for ((tab, name) in listOf("求游戏" to "request", "技术支持" to "support", "设置" to "settings")) {
            compose.onNodeWithText(tab).performClick()
            Thread.sleep(1000)
            compose.waitForIdle()
            save(main, name)
        }
        compose.onNodeWithText("首页").performClick()
        waitForText("热门游戏")
        compose.onAllNodesWithText(firstGameName(server)).onFirst().performClick()
        waitForText("扫码登录")
        save(main, "qrcode")
        server.stop()
    }

    private fun firstGameName(server: BackendServer): String =
        java.net.URL(server.baseUrl() + "api/android/games?page=1&pageSize=1").readText()
            .substringAfter("\"name\":\"").substringBefore('"')

    private fun waitForText(text: String) =
        compose.waitUntil(15_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    private fun save(activity: Activity, name: String) {
        compose.waitForIdle()
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        File(out, "$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("saved ${File(out, "$name.png")}")
    }
}
