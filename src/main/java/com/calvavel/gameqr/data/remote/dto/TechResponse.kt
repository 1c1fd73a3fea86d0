/*
 * Pairs a status code and message with a list of TechDto.
 */
package com.calvavel.gameqr.data.remote.dto

data class TechResponse(
    val code: Int,
    val data: List<TechDto>,
    val message: String
)
