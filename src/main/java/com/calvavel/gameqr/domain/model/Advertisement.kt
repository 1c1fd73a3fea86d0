package com.calvavel.gameqr.domain.model

/**
 * 广告配置
 */
data class Advertisement(
    /** 页内广告 */
    val inPage: InPageAd?
)
