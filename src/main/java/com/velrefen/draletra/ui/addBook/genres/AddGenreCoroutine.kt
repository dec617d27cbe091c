/*
 * Saves a new custom genre on the IO dispatcher, then inserts it, already selected, into the
 * fetched list so the dialog shows it without a refetch.
 */
package com.velrefen.draletra.ui.addBook.genres

import com.velrefen.draletra.ui.addBook.genres.models.BookGenreData
import com.velrefen.draletra.ui.addBook.genres.models.BookGenreViewType

import kotlinx.coroutines.withContext

internal suspend fun BookGenresViewModel.addGenreCoroutine(genre: String) {
    withContext(addGenre.bookRepository.ioDispatcher) {
        addGenre(genre)
    }

    val currentState = uiState.value
    // While the list is still loading, the genre is saved but the state is left untouched.
    if (currentState !is BookGenresViewModel.GenresUiState.Fetched) return
    val updatedList =
        currentState.genres.toMutableList().apply {
            // New custom genres go right before the input row, if there is one.
            val index = indexOfFirst { it.viewType == BookGenreViewType.INPUT }
            val createdGenre = BookGenreData(
                genre = genre,
                isSelected = true,
                viewType = BookGenreViewType.CUSTOM,
            )
            // indexOfFirst gives -1 when there is no input row, so the genre is appended at the
            // end instead.
            if (index >= 0) {
                add(index, createdGenre)
            } else {
                add(createdGenre)
            }
        }
    uiState.value = BookGenresViewModel.GenresUiState.Fetched(genres = updatedList)
}
