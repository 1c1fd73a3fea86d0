/*
 * Pairs a status code and message with a GameRequestDto that may be null.
 */
package com.calvavel.gameqr.data.remote.dto

data class GameRequestResponseDto(
    val code: Int,
    val data: GameRequestDto?,
    val message: String
)
