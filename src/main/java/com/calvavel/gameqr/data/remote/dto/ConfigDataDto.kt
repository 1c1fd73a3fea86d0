/*
 * Config payload: contact is always required, while advertisement may be null.
 */
package com.calvavel.gameqr.data.remote.dto

data class ConfigDataDto(
    val contact: ContactDto,
    val advertisement: AdvertisementDto?
)
