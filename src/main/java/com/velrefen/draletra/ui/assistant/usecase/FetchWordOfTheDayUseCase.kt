package com.velrefen.draletra.ui.assistant.usecase

import com.velrefen.draletra.repositories.BookRepository

/**
 * Holds the BookRepository it is constructed with.
 */
class FetchWordOfTheDayUseCase(private val bookRepository: BookRepository) {
}
