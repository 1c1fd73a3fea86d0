package com.calvavel.gameqr.domain.model

/**
 * 配置数据结构
 */
data class Config(
    /** 联系信息 */
    val contact: Contact,
    /** 广告配置 */
    val advertisement: Advertisement?
)
