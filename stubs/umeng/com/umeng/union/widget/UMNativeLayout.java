// Stand-in for the Umeng ad SDK (com.umeng.union), which cannot be had here.
package com.umeng.union.widget;

import android.content.Context;
import android.widget.FrameLayout;

/** The container a native ad is shown in; here a plain FrameLayout. */
public class UMNativeLayout extends FrameLayout {

    public UMNativeLayout(Context context) {
        super(context);
    }
}
