/*
 * One announcement in AnnouncementResponse.data; start_time and end_time remain raw, unparsed
 * strings.
 */
package com.calvavel.gameqr.data.remote.dto

data class AnnouncementDto(
    val id: Int,
    val title: String,
    val content: String,
    val type: String,
    val platform: String,
    val jump_url: String,
    val status: Int,
    val start_time: String,
    val end_time: String
)
