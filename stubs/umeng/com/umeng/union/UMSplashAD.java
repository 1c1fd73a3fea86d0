// Stand-in for the Umeng ad SDK (com.umeng.union), which cannot be had here.
// Only a type: the stand-in never loads a splash ad, so no instance is ever made.
package com.umeng.union;

import android.app.Activity;
import android.view.ViewGroup;

import com.umeng.union.api.UMUnionApi;

public final class UMSplashAD implements UMUnionApi.AdDisplay {

    private UMSplashAD() {
    }

    public boolean isValid() {
        return false;
    }

    public void disableShake() {
    }

    public void show(ViewGroup container) {
        throw new UnsupportedOperationException("no splash ad in the stand-in");
    }

    @Override
    public void show(Activity activity) {
        throw new UnsupportedOperationException("no splash ad in the stand-in");
    }

    @Override
    public void setAdEventListener(UMUnionApi.AdEventListener listener) {
    }
}
