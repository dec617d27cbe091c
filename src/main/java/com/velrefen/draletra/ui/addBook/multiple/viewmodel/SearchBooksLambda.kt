/*
 * Runs an online book search and posts Loading, then either the found books or a failure state
 * chosen from the exception's message.
 */
package com.velrefen.draletra.ui.addBook.multiple.viewmodel

import kotlinx.coroutines.withContext

class SearchBooksLambda(
    private val viewModel: OnlineSearchFragmentViewModel,
    private val query: String,
) {
    suspend operator fun invoke() {
        viewModel.mutableState.postValue(OnlineSearchFragmentViewModel.UiState.Loading)
        runCatching {
            withContext(viewModel.searchBookUseCase.dispatcher) {
                // The search runs on the use case's own dispatcher; the result is posted inside
                // mapCatching, so an exception thrown there also lands in onFailure.
                viewModel.searchBookUseCase(query)
            }
        }.mapCatching { books ->
            viewModel.mutableState.postValue(OnlineSearchFragmentViewModel.UiState.BooksFound(books))
        }.onFailure { error ->
            error.printStackTrace()
            // An empty book list shows the empty state; any other failure shows the error state.
            if (error.message == "RESPONSE_ERROR") {
                viewModel.mutableState.postValue(OnlineSearchFragmentViewModel.UiState.Error)
            } else if (error.message == "EMPTY_BOOK_LIST") {
                viewModel.mutableState.postValue(OnlineSearchFragmentViewModel.UiState.EmptyList)
            } else {
                viewModel.mutableState.postValue(OnlineSearchFragmentViewModel.UiState.Error)
            }
        }
    }
}
