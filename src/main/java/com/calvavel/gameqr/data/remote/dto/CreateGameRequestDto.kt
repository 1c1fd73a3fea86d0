package com.calvavel.gameqr.data.remote.dto

/**
 * Website URL is optional and may be sent as null.
 */
data class CreateGameRequestDto(
    val game_name: String,
    val website_url: String?
)
