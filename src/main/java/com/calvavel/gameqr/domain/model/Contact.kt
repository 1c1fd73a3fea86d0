package com.calvavel.gameqr.domain.model

/**
 * 联系信息
 */
data class Contact(
    /** 微信信息 */
    val wechat: Wechat?,
    /** QQ信息 */
    val qq: Qq?
)
