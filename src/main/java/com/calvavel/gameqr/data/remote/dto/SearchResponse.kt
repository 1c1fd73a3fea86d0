/*
 * Holds a status code, message and a list of GameDto, with no pagination.
 */
package com.calvavel.gameqr.data.remote.dto

data class SearchResponse(
    val code: Int,
    val data: List<GameDto>,
    val message: String
)
