/*
 * Loads genre rows for the given ids on the fetch dispatcher and publishes them as a new fetched
 * state, replacing any earlier list.
 */
package com.velrefen.draletra.ui.addBook.genres

import com.velrefen.draletra.ui.addBook.genres.models.BookGenreData

import kotlinx.coroutines.withContext

internal suspend fun BookGenresViewModel.fetchGenresCoroutine(ids: ArrayList<String>) {
    val updatedGenres: List<BookGenreData> = withContext(fetchGenres.dispatcher){
        fetchGenres(ids)
    }
    uiState.value = BookGenresViewModel.GenresUiState.Fetched(updatedGenres)
}
