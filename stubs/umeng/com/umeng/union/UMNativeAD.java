// Stand-in for the Umeng ad SDK (com.umeng.union), which cannot be had here.
// Only a type: the stand-in never loads a native ad, so no instance is ever made.
package com.umeng.union;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public final class UMNativeAD {

    private UMNativeAD() {
    }

    public boolean isValid() {
        return false;
    }

    public String getTitle() {
        throw new UnsupportedOperationException("no native ad in the stand-in");
    }

    public String getContent() {
        throw new UnsupportedOperationException("no native ad in the stand-in");
    }

    public void bindView(Context context, ViewGroup container, List<View> clickViews) {
        throw new UnsupportedOperationException("no native ad in the stand-in");
    }
}
