/*
 * Holds an account and two QR code strings, each of which may be null.
 */
package com.calvavel.gameqr.data.remote.dto

data class QqDto(
    val account: String?,
    val qrCode: String?,
    val groupQrCode: String?
)
