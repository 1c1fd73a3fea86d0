package com.calvavel.gameqr.presentation.features.qrcode

import androidx.lifecycle.ViewModel
import com.calvavel.gameqr.domain.model.Game
import com.calvavel.gameqr.domain.usecase.qrcode.HandleWxAuthCallbackUseCase
import java.net.URLEncoder
import java.util.UUID
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * 扫码登录 ViewModel：生成微信扫码地址，并拦截游戏的登录回调。
 */
class QrCodeViewModel(
    private val game: Game,
    private val handleWxAuthCallbackUseCase: HandleWxAuthCallbackUseCase
) : ViewModel() {

    private val _error = MutableStateFlow<String?>(null)
    val error: StateFlow<String?> = _error

    /**
     * Built once per ViewModel, so the random state stays the same for the page's lifetime.
     */
    val qrConnectUrl: String = "https://open.weixin.qq.com/connect/app/qrconnect" +
        "?appid=${encode(game.appid)}" +
        "&bundleid=${encode(game.bundleid)}" +
        "&scope=snsapi_userinfo" +
        "&state=${encode(UUID.randomUUID().toString())}"

    /**
     * 处理 WebView 将要加载的地址。
     *
     * @return true 表示已拦截（游戏登录回调），false 表示继续在 WebView 中加载
     */
    fun handleUrl(url: String): Boolean {
        if (!url.startsWith("${game.appid}://oauth")) return false

        _error.value = if (handleWxAuthCallbackUseCase(url)) null else "未找到可以接收登录的游戏"
        return true
    }

    private fun encode(value: String): String = URLEncoder.encode(value, "UTF-8")
}
