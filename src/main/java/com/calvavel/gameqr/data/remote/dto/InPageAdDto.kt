/*
 * Holds an ad's text and URL, either of which may be null.
 */
package com.calvavel.gameqr.data.remote.dto

data class InPageAdDto(
    val text: String?,
    val url: String?
)
