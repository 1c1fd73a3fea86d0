package com.calvavel.gameqr.domain.usecase.qrcode

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * 把微信扫码登录的回调地址交给本机的游戏应用处理。
 */
class HandleWxAuthCallbackUseCase(private val context: Context) {

    /**
     * @return 没有应用能接收该回调时返回 false，否则返回 true
     */
    operator fun invoke(callbackUrl: String): Boolean {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(callbackUrl)).apply {
            // Set unconditionally so a non-Activity context can start the activity.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        // Only ActivityNotFoundException becomes false; any other exception propagates.
        return try {
            context.startActivity(intent)
            true
        } catch (e: ActivityNotFoundException) {
            false
        }
    }
}
