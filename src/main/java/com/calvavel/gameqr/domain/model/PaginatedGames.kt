/*
 * One page of games plus paging numbers; hasNextPage is passed in, never computed from them.
 */
package com.calvavel.gameqr.domain.model

data class PaginatedGames(
    val games: List<Game>,
    val currentPage: Int,
    val totalPages: Int,
    val hasNextPage: Boolean
)
