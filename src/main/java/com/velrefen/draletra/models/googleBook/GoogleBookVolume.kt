/*
 * Per-book details; GoogleBookModel reads title, authors and imageLinks, but not pageCount,
 * categories or industryIdentifiers.
 */
package com.velrefen.draletra.models.googleBook

import androidx.annotation.Keep

@Keep
class GoogleBookVolume(
        var title: String? = null,
        var pageCount: Int? = null,
        var imageLinks: GoogleBookCoverModel? = null,
        var authors: List<String>? = null,
        var categories: List<String>? = null,
        var industryIdentifiers: List<GoogleBookIndustryIdentifier>? = null
)
