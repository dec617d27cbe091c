/*
 * Deletes a genre from storage on the IO dispatcher, then drops every row with that exact name
 * from the fetched list.
 */
package com.velrefen.draletra.ui.addBook.genres

import com.velrefen.draletra.ui.addBook.genres.models.BookGenreData

import kotlinx.coroutines.withContext

internal suspend fun BookGenresViewModel.deleteGenreCoroutine(genre: String) {
    withContext(deleteGenre.bookRepository.ioDispatcher) {
        deleteGenre(genre)
    }

    val currentState = uiState.value
    // A loading state is left as is, though the delete has already run.
    if (currentState !is BookGenresViewModel.GenresUiState.Fetched) return
    val updatedGenres: List<BookGenreData> =
        currentState.genres.filter { it.genre != genre }
    uiState.value =
        BookGenresViewModel.GenresUiState.Fetched(genres = updatedGenres)
}
