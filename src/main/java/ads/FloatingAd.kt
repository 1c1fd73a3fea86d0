/*
 * Requests a floating banner ad for an activity and shows it once it loads. showFloatingAd starts
 * the load, and FloatingAdLoadListener receives the result. On success the listener attaches a
 * FloatingAdEventListener and shows the ad on the same activity. Failures and every ad event are
 * dropped without any effect.
 */
package ads

import android.app.Activity
import android.view.View
import com.umeng.union.UMUnionSdk
import com.umeng.union.api.UMAdConfig
import com.umeng.union.api.UMUnionApi

object FloatingAd {

    fun showFloatingAd(activity: Activity) {
        val config = UMAdConfig.Builder()
            .setSlotId("100009327")
            .build()

        UMUnionSdk.getApi().loadFloatingBannerAd(
            activity,
            config,
            FloatingAdLoadListener(activity)
        )
    }

    /**
     * Keeps the activity so the ad can be shown on it when the load finishes later.
     */
    class FloatingAdLoadListener(
        private val activity: Activity
    ) : UMUnionApi.AdLoadListener<UMUnionApi.AdDisplay> {

        override fun onSuccess(
            type: UMUnionApi.AdType,
            display: UMUnionApi.AdDisplay
        ) {
            // The event listener is attached before show, so events raised while the ad is showing
            // reach it.
            display.setAdEventListener(FloatingAdEventListener())
            display.show(activity)
        }

        override fun onFailure(type: UMUnionApi.AdType, message: String) {
            // Ignored; failure has no visible effect.
        }

        class FloatingAdEventListener : UMUnionApi.AdEventListener {
            override fun onExposed() {
                // Ignored for floating banner ads.
            }

            override fun onClicked(view: View) {
                // Ignored.
            }

            /**
             * Ignored too; ad errors are not surfaced.
             */
            override fun onError(code: Int, message: String) {
            }
        }
    }
}
