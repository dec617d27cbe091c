/*
 * Validates an ISBN, looks it up on the use case's dispatcher and posts Loading, then InvalidISBN,
 * BookFound or BookNotFound; every ending clears the view model's job reference.
 */
package com.velrefen.draletra.ui.addBook.multiple.viewmodel

import kotlinx.coroutines.withContext

class SearchIsbnLambda(
    private val viewModel: ScanISBNFragmentViewModel,
    private val isbn: String,
) {
    suspend operator fun invoke() {
        viewModel.mutableState.apply {
            postValue(ScanISBNFragmentViewModel.UiState.Loading)
            // Accepts ten digits, nine digits plus an uppercase X, thirteen digits, or five
            // hyphenated groups such as 978-3-16-148410-0; a lowercase x or spaces fail.
            val regex =
                Regex("^(?:\\d{9}X|\\d{10}|\\d{13}|\\d{3}-\\d{1,5}-\\d{1,7}-\\d{1,7}-\\d{1})$")
            if (!regex.matches(isbn)) {
                postValue(ScanISBNFragmentViewModel.UiState.InvalidISBN)
                viewModel.job = null

                return@apply
            }

            runCatching {
                withContext(viewModel.searchISBNUseCase.dispatcher) {
                    viewModel.searchISBNUseCase(isbn)
                }
            }.mapCatching { book ->
                postValue(ScanISBNFragmentViewModel.UiState.BookFound(book))
                viewModel.job = null
            }.onFailure { error ->
                error.printStackTrace()
                postValue(ScanISBNFragmentViewModel.UiState.BookNotFound)
                viewModel.job = null
            }
        }
    }
}
