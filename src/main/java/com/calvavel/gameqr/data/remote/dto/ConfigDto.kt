/*
 * Config response envelope; data is non-nullable, unlike the advertisement inside it.
 */
package com.calvavel.gameqr.data.remote.dto

data class ConfigDto(
    val code: Int,
    val data: ConfigDataDto,
    val message: String
)
