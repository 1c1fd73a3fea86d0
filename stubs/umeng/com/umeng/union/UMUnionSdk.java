// Stand-in for the Umeng ad SDK (com.umeng.union), which cannot be had here.
// It never has an ad: every load answers "no ad" through the listener's onFailure, on the main looper.
package com.umeng.union;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.union.api.UMAdConfig;
import com.umeng.union.api.UMUnionApi;

public final class UMUnionSdk {

    private static final String NO_AD = "no ad";

    private static final UMUnionApi API = new UMUnionApi() {
        @Override
        public void loadFloatingBannerAd(Activity activity, UMAdConfig config,
                                         UMUnionApi.AdLoadListener<UMUnionApi.AdDisplay> listener) {
            noAd(UMUnionApi.AdType.FLOATING_BANNER, listener);
        }
    };

    private UMUnionSdk() {
    }

    public static UMUnionApi getApi() {
        return API;
    }

    public static void loadFeedAd(UMAdConfig config, UMUnionApi.AdLoadListener<UMNativeAD> listener) {
        noAd(UMUnionApi.AdType.FEED, listener);
    }

    public static void loadSplashAd(UMAdConfig config, UMUnionApi.AdLoadListener<UMUnionApi.AdDisplay> listener,
                                    int timeoutMs) {
        noAd(UMUnionApi.AdType.SPLASH, listener);
    }

    private static void noAd(UMUnionApi.AdType type, UMUnionApi.AdLoadListener<?> listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onFailure(type, NO_AD));
    }
}
