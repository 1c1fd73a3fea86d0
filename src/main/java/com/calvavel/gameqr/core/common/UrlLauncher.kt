package com.calvavel.gameqr.core.common

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * 用外部应用（通常是浏览器）打开链接
 */
object UrlLauncher {

    /**
     * When no app can open the link, a toast replaces the ActivityNotFoundException. Uri.parse
     * does not validate the URL.
     */
    fun open(context: Context, url: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        // Starting an activity from a non-Activity context needs a new task.
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            context.showToast("无法打开链接")
        }
    }
}
