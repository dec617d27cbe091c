/*
 * Links a spine candidate to the spine url saved as its catalogSpineUrl.
 */
package com.velrefen.draletra.bookshelf.data.library

data class ShelfSpineMatch(
    val candidate: ShelfSpineCandidate,
    val url: String,
)
