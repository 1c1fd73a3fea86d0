/*
 * Immutable value with id, name, icon, url, intro and description, none of them nullable.
 */
package com.calvavel.gameqr.domain.model

data class Tech(
    val id: Int,
    val name: String,
    val icon: String,
    val url: String,
    val intro: String,
    val description: String
)
