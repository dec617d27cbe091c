/*
 * Turns every book that has quotes into one flat display list, where each book's quotes follow a
 * header item whose title is the book's name.
 */
package com.velrefen.draletra.ui.bookDetails.quoteList.usecase

import com.velrefen.draletra.models.book.QuoteDisplayModel
import com.velrefen.draletra.repositories.BookRepository

class GetAllQuotesUseCase(private val bookRepository: BookRepository) {
    fun execute(): List<QuoteDisplayModel> {
        val quoteList = mutableListOf<QuoteDisplayModel>()
        // Books without quotes are dropped, so no header is ever added without quotes under it.
        val groupedList = bookRepository.getAllBooks().filter { it.quoteList.isNotEmpty() }
        groupedList.forEach { listOfQuotes ->
            quoteList.add(QuoteDisplayModel().apply { title = listOfQuotes.name })
            listOfQuotes.quoteList.toList().forEach {
                quoteList.add(it.convertToDisplay())
            }
        }
        return quoteList
    }
}
