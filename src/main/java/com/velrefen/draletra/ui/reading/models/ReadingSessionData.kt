/*
 * Pairs a book with its reading time, which is kept as a string.
 */
package com.velrefen.draletra.ui.reading.models

import com.velrefen.draletra.models.book.BookModel

data class ReadingSessionData(
  val bookModel: BookModel,
  val readingTime: String
)
