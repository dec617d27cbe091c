package com.velrefen.draletra.ui.booksImport.kindle.domain.models

import com.velrefen.draletra.models.book.BookModel

/** The books and annotations one Kindle import brings in (written from its callers). */
data class KindleLibraryImport(
    val books: List<BookModel>,
    val annotations: List<KindleLibraryBookAnnotations>,
)
