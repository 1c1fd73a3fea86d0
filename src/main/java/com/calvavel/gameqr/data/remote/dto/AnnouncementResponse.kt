/*
 * Response envelope pairing a status code and message with the announcement list.
 */
package com.calvavel.gameqr.data.remote.dto

data class AnnouncementResponse(
    val code: Int,
    val data: List<AnnouncementDto>,
    val message: String
)
