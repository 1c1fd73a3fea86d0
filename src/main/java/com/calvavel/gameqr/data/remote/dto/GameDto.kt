/*
 * One game record; statistic defaults to 0 when not passed to the constructor.
 */
package com.calvavel.gameqr.data.remote.dto

data class GameDto(
    val id: Int,
    val name: String,
    val icon: String,
    val appid: String,
    val bundleid: String,
    val statistic: Int = 0,
    val created_at: String,
    val updated_at: String
)
