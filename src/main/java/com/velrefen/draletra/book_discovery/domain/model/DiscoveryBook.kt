/*
 * An immutable catalog book, checked when it is built.
 */
package com.velrefen.draletra.book_discovery.domain.model

public data class DiscoveryBook(
    val catalogId: Long,
    val title: String,
    val author: String,
    val pageCount: Int?,
    val isbn: String?,
    val description: String?,
    val editorialNote: String?,
    val coverUrl: String?,
    val spineUrl: String?,
    val genre: String?,
    val popularity: Int?,
    val createdAt: String?,
    val updatedAt: String?,
) {
    /**
     * Throws IllegalArgumentException, also from copy(): catalogId 0 fails, title "  " fails,
     * pageCount 0 passes, null passes.
     */
    init {
        require(catalogId > 0L)
        require(!title.isBlank())
        require(pageCount == null || pageCount >= 0)
    }
}
