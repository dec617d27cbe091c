/*
 * Passes ui states to the dialog: a fetched list goes to the adapter, while loading leaves the
 * current rows on screen.
 */
package com.velrefen.draletra.ui.addBook.genres

import kotlinx.coroutines.flow.FlowCollector

class GenresFlowCollector(val dialog: BookGenresDialog) :
    FlowCollector<BookGenresViewModel.GenresUiState> {

    override suspend fun emit(value: BookGenresViewModel.GenresUiState) {
        when (value) {
            is BookGenresViewModel.GenresUiState.Fetched -> {
                dialog.adapter.submitList(value.genres)
            }

            BookGenresViewModel.GenresUiState.Loading -> {}
        }
    }
}
