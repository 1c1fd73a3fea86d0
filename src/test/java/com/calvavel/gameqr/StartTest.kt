package com.calvavel.gameqr

import android.os.Looper
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun splashOpensMainActivityOnceWhenTheAdSdkHasNoAd() {
        val splash = Robolectric.buildActivity(SplashAdActivity::class.java).setup().get()
        // The stand-in answers "no ad"; the timeout that follows must not open a second MainActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        val started = shadowOf(splash)
        // nextStartedActivity removes the intent it returns, so null on the second call shows only
        // one activity was started.
        assertEquals(MainActivity::class.java.name, started.nextStartedActivity.component?.className)
        assertNull(started.nextStartedActivity)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun noAdWhilePausedOpensMainActivityOnResumeAndBackDoesNothing() {
        // The activity is created and started but never resumed, so the "no ad" answer posted to
        // the main looper arrives while paused.
        val controller = Robolectric.buildActivity(SplashAdActivity::class.java).create().start()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(shadowOf(controller.get()).nextStartedActivity)
        @Suppress("DEPRECATION")
        controller.get().onBackPressed()
        assertFalse(controller.get().isFinishing)

        controller.resume()
        assertEquals(MainActivity::class.java.name, shadowOf(controller.get()).nextStartedActivity.component?.className)
    }
}
