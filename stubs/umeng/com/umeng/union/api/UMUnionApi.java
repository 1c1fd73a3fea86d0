// Stand-in for the Umeng ad SDK (com.umeng.union), which cannot be had here.
package com.umeng.union.api;

import android.app.Activity;
import android.view.View;

public interface UMUnionApi {

    void loadFloatingBannerAd(Activity activity, UMAdConfig config, AdLoadListener<AdDisplay> listener);

    enum AdType {
        SPLASH,
        FEED,
        FLOATING_BANNER
    }

    interface AdLoadListener<T> {
        void onSuccess(AdType type, T display);

        void onFailure(AdType type, String message);
    }

    interface AdDisplay {
        void setAdEventListener(AdEventListener listener);

        void show(Activity activity);
    }

    interface AdEventListener {
        void onExposed();

        void onClicked(View view);

        void onError(int code, String message);
    }

    interface SplashAdListener extends AdEventListener {
        void onDismissed();
    }
}
