/*
 * Requested game with a nullable websiteUrl and a status as free text, not an enum.
 */
package com.calvavel.gameqr.domain.model

data class GameRequest(
    val id: Int,
    val gameName: String,
    val websiteUrl: String?,
    val status: String
)
