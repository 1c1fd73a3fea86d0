/*
 * One game request with string timestamps; its website URL and admin note may be null.
 */
package com.calvavel.gameqr.data.remote.dto

data class GameRequestDto(
    val id: Int,
    val game_name: String,
    val website_url: String?,
    val status: String,
    val admin_note: String?,
    val created_at: String,
    val updated_at: String
)
