/*
 * Shows a splash ad in a full-screen FrameLayout, then opens MainActivity and finishes. onCreate
 * asks the ad SDK for an ad with a 3,000 ms load timeout and also posts a fallback runnable. A
 * loaded ad cancels that fallback and is shown. Load failure, an invalid ad, dismissal, an ad
 * error or the fallback each lead to goToMain. The resumed and navigated flags make navigation
 * happen at most once and only in the foreground.
 */
package com.calvavel.gameqr

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import com.umeng.union.UMSplashAD
import com.umeng.union.UMUnionSdk
import com.umeng.union.api.UMAdConfig
import com.umeng.union.api.UMUnionApi

class SplashAdActivity : ComponentActivity() {
    private val handler = Handler(Looper.getMainLooper())
    lateinit var container: FrameLayout
    var resumed = false
    var navigated = false

    private val timeoutRunnable = Runnable { goToMain() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        container = FrameLayout(this)
        setContentView(container)

        val config = UMAdConfig.Builder()
            .setSlotId("YOUR_SLOT_ID")
            .build()

        UMUnionSdk.loadSplashAd(config, object : UMUnionApi.AdLoadListener<UMUnionApi.AdDisplay> {
            override fun onSuccess(adType: UMUnionApi.AdType, ad: UMUnionApi.AdDisplay) {
                showAd(adType, ad as UMSplashAD)
            }

            override fun onFailure(adType: UMUnionApi.AdType, message: String) {
                goToMain()
            }
        }, TIMEOUT_MS.toInt())

        // The fallback fires 200 ms after the SDK's own timeout, at 3,200 ms, so the app still
        // moves on if neither load callback ever arrives.
        handler.postDelayed(timeoutRunnable, TIMEOUT_MS + 200)
    }

    private fun showAd(adType: UMUnionApi.AdType, ad: UMSplashAD) {
        // Cancelled first so the fallback cannot navigate away while the ad is on screen.
        handler.removeCallbacks(timeoutRunnable)
        if (isFinishing || !ad.isValid) {
            goToMain()
            return
        }

        ad.disableShake()
        ad.setAdEventListener(object : UMUnionApi.SplashAdListener {
            override fun onExposed() {}
            override fun onClicked(view: View) {}
            override fun onDismissed() = goToMain()
            override fun onError(code: Int, message: String) {
                goToMain()
            }
        })
        ad.show(container)
    }

    // While not resumed, only marks the flag so the next onResume navigates.
    private fun goToMain() {
        if (navigated || !resumed) {
            resumed = true
            return
        }

        navigated = true
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    override fun onDestroy() {
        // Drops a still-pending fallback so it never runs against a destroyed activity.
        handler.removeCallbacks(timeoutRunnable)
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        resumed = false
    }

    override fun onResume() {
        super.onResume()
        // At this point resumed is true only if goToMain ran while paused or before the first
        // resume, so the deferred navigation is carried out now.
        if (resumed) goToMain()
        resumed = true
    }

    /**
     * Back presses are swallowed, so the only way out of the splash is goToMain.
     */
    @Suppress("MissingSuperCall")
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() = Unit

    private companion object {
        const val TIMEOUT_MS = 3_000L
    }
}
