/*
 * Holds paging counts: total, current page, page size and page count.
 */
package com.calvavel.gameqr.data.remote.dto

data class PaginationDto(
    val total: Int,
    val current: Int,
    val pageSize: Int,
    val pageCount: Int
)
