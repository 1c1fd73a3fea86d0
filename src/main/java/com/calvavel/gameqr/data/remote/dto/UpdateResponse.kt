/*
 * Wraps an update-check result with a status code and message.
 */
package com.calvavel.gameqr.data.remote.dto

data class UpdateResponse(
    val code: Int,
    val data: UpdateDto,
    val message: String,
)
