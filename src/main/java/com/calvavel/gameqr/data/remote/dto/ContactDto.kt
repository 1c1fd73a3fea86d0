/*
 * Contact channels; wechat, qq, or both may be null.
 */
package com.calvavel.gameqr.data.remote.dto

data class ContactDto(
    val wechat: WechatDto?,
    val qq: QqDto?
)
