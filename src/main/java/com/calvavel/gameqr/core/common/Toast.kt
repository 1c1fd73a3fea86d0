package com.calvavel.gameqr.core.common

import android.content.Context
import android.widget.Toast

/**
 * 显示短时 Toast 提示
 */
fun Context.showToast(message: String) {
    // Call on a thread with a Looper, normally the main thread, or makeText throws.
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}
