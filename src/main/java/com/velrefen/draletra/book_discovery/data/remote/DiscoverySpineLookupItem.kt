/*
 * Holds a required ISBN with an optional catalog book ID and spine URL.
 */
package com.velrefen.draletra.book_discovery.data.remote

data class DiscoverySpineLookupItem(
    val isbn: String,
    val catalogBookId: Long?,
    val spineUrl: String?,
)
