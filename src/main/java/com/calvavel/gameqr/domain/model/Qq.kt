/*
 * Holds account, qrCode and groupQrCode strings, each nullable and absent independently of the
 * others.
 */
package com.calvavel.gameqr.domain.model

data class Qq(
    val account: String?,
    val qrCode: String?,
    val groupQrCode: String?
)
