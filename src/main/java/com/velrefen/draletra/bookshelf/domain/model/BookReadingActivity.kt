/*
 * Pairs a book id with the millisecond time its reading started.
 */
package com.velrefen.draletra.bookshelf.domain.model

data class BookReadingActivity(
    val bookId: String,
    val startedAtMillis: Long
)
