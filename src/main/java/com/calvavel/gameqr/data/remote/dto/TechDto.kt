/*
 * Holds one tech entry's id and text fields, all of them non-null strings.
 */
package com.calvavel.gameqr.data.remote.dto

data class TechDto(
    val id: Int,
    val name: String,
    val icon: String,
    val url: String,
    val intro: String,
    val description: String
)
