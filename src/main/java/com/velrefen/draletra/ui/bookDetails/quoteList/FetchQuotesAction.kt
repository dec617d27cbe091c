/*
 * Builds the list of quotes across all books: books with no quotes are dropped, and each remaining
 * book becomes a titled header item plus its quotes, which are emitted as QuotesFetched.
 */
package com.velrefen.draletra.ui.bookDetails.quoteList

import com.velrefen.draletra.models.book.QuoteDisplayModel
import com.velrefen.draletra.ui.bookDetails.quoteList.QuoteListViewModel.UiState

class FetchQuotesAction(
    private val viewModel: QuoteListViewModel,
) {

    suspend operator fun invoke() {
        val bookList = xw.f_2.o1(viewModel.repositories.bookRepository.books).filter {
            it.quoteList.isNotEmpty()
        }
        val listOfQuotes = mutableListOf<QuoteDisplayModel>()
        // Each book contributes a header item followed by its quotes
        bookList.map { book ->
            QuoteDisplayModel().apply {
                title = book.name
            } to xw.f_2.Z0(book.quoteList).map {
                it.convertToDisplay()
            }
        }.flatMapTo(listOfQuotes, {
            listOf(it.first) + it.second
        })
        viewModel.uiFlow.emit(UiState.QuotesFetched(listOfQuotes))
    }
}
