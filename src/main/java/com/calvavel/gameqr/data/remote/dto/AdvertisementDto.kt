/*
 * Wraps the in-page ad block; inPage is nullable and may be absent.
 */
package com.calvavel.gameqr.data.remote.dto

data class AdvertisementDto(
    val inPage: InPageAdDto?
)
