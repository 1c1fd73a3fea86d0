/*
 * Holds an ad's text and url, where either or both may be null.
 */
package com.calvavel.gameqr.domain.model

data class InPageAd(
    val text: String?,
    val url: String?
)
