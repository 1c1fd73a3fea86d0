package com.calvavel.gameqr.data.remote.dto

/**
 * Icon URL is optional and may be sent as null.
 */
data class CreateGameRequestDto(
    val game_name: String,
    val icon_url: String?
)
