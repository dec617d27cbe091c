/*
 * Turns the picked genres into one string through applyGenres and emits GenresSaved, which the
 * collector writes into the genres field.
 */
package com.velrefen.draletra.ui.addBook.single

import java.util.ArrayList

internal suspend fun AddBookViewModel.saveGenresCoroutine(genres: ArrayList<String>) {
    val genresString = applyGenres(genres)
    uiEventsFlow.emit(AddBookViewModel.UiState.GenresSaved(genresString))
}
