/*
 * Immutable game record; appid and bundleid are separate strings, and createdAt/updatedAt stay
 * unparsed text.
 */
package com.calvavel.gameqr.domain.model

data class Game(
    val id: Int,
    val name: String,
    val icon: String,
    val appid: String,
    val bundleid: String,
    val createdAt: String,
    val updatedAt: String
)
