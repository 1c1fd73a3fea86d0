package com.calvavel.gameqr.data.remote.dto

/**
 * 微信二维码 DTO
 * 用于解析接口返回的JSON
 */

data class WechatDto(
    val account: String?,
    val qrCode: String?,         // 微信二维码URL
    val groupQrCode: String?,    // 微信群二维码URL


)
