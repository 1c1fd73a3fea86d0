/*
 * Holds a status code, message, a list of GameDto and its PaginationDto.
 */
package com.calvavel.gameqr.data.remote.dto

data class GameListResponse(
    val code: Int,
    val data: List<GameDto>,
    val pagination: PaginationDto,
    val message: String
)
