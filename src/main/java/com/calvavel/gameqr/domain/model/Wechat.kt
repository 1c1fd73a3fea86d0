/*
 * Same nullable account, qrCode and groupQrCode fields as Qq, but a distinct type.
 */
package com.calvavel.gameqr.domain.model

data class Wechat(
    val account: String?,
    val qrCode: String?,
    val groupQrCode: String?
)
