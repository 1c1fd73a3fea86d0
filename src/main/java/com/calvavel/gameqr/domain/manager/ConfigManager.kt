/*
 * Holds the app configuration in memory as a StateFlow. init fetches it from the API, converts the
 * contact and advertisement parts to domain models and publishes them, and collectors of config
 * see null until then.
 */
package com.calvavel.gameqr.domain.manager

import com.calvavel.gameqr.data.remote.api.ConfigApi
import com.calvavel.gameqr.domain.model.Advertisement
import com.calvavel.gameqr.domain.model.Config
import com.calvavel.gameqr.domain.model.Contact
import com.calvavel.gameqr.domain.model.InPageAd
import com.calvavel.gameqr.domain.model.Qq
import com.calvavel.gameqr.domain.model.Wechat
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * 配置管理器
 * 存储配置数据（内存缓存）
 */
object ConfigManager {
    private val _config = MutableStateFlow<Config?>(null)
    val config: StateFlow<Config?> = _config.asStateFlow()

    suspend fun init(configApi: ConfigApi) {
        // Once a config is stored, later calls return without another request.
        if (_config.value != null) return

        // Exceptions from this request are not caught here, so they reach the caller and the
        // stored value stays null.
        val response = configApi.getConfig()

        // 转换为领域模型
        val contact = Contact(
            wechat = Wechat(
                account = response.data.contact.wechat?.account,
                qrCode = response.data.contact.wechat?.qrCode,
                groupQrCode = response.data.contact.wechat?.groupQrCode
            ),
            qq = Qq(
                account = response.data.contact.qq?.account,
                qrCode = response.data.contact.qq?.qrCode,
                groupQrCode = response.data.contact.qq?.groupQrCode
            )
        )

        // If the inPage part has neither text nor url, an Advertisement is still built, but its
        // inPage is null.
        val advertisement = response.data.advertisement?.let { ad ->
            val inPageAd = ad.inPage?.takeIf {
                it.text != null || it.url != null
            }?.let {
                InPageAd(text = it.text, url = it.url)
            }

            Advertisement(inPage = inPageAd)
        }

        _config.value = Config(
            contact = contact,
            advertisement = advertisement
        )
    }
}
