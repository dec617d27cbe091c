/*
 * Holds the genre dialog's list as a StateFlow that starts as Loading and becomes Fetched.
 * Loading, adding and deleting run as coroutines in viewModelScope, backed by the injected use
 * cases. Toggling is done synchronously by mapping the current Fetched list. Events arrive through
 * onEvent from the adapter and the swipe callback, while the dialog only collects state.
 */
package com.velrefen.draletra.ui.addBook.genres

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velrefen.draletra.ui.addBook.genres.models.BookGenreData
import com.velrefen.draletra.ui.addBook.genres.models.BookGenresUserEvent
import com.velrefen.draletra.ui.addBook.genres.usecase.AddBookGenreUseCase
import com.velrefen.draletra.ui.addBook.genres.usecase.DeleteGenreUseCase
import com.velrefen.draletra.ui.addBook.genres.usecase.FetchBookGenresUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class BookGenresViewModel(internal val fetchGenres: FetchBookGenresUseCase, internal val addGenre: AddBookGenreUseCase, internal val deleteGenre: DeleteGenreUseCase) : ViewModel() {
    /**
     * The only writable holder; the view sees the read-only state below.
     */
    internal val uiState = MutableStateFlow<GenresUiState>(GenresUiState.Loading)
    val state = uiState.asStateFlow()

    fun loadGenres(selectedGenres: List<String>) {
        viewModelScope.launch {
            // A fresh ArrayList, so later changes to the caller's list do not reach the coroutine.
            fetchGenresCoroutine(ArrayList(selectedGenres))
        }
    }

    fun onEvent(event: BookGenresUserEvent) {
        when (event) {
            is BookGenresUserEvent.AddGenre -> {
                val genre = event.genre
                // The genre is stored, then shown selected before the input row.
                viewModelScope.launch { addGenreCoroutine(genre) }
            }
            is BookGenresUserEvent.DeleteGenre -> {
                val genre = event.genre
                viewModelScope.launch { deleteGenreCoroutine(genre) }
            }
            is BookGenresUserEvent.ToggleGenre -> {
                val genre = event.genre
                val currentUiState = uiState.value
                if (currentUiState !is GenresUiState.Fetched) {
                    // Toggles that arrive before the first Fetched are dropped.
                    return
                }
                val updatedList = mapToToggledGenres(genre, currentUiState)
                uiState.value = GenresUiState.Fetched(updatedList)
            }
        }
    }

    /**
     * Returns a new list in which every item with the matching genre is copied with isSelected
     * flipped. For example, [a(false), b(true)] toggled on "a" gives [a(true), b(true)]. An
     * unknown genre yields an equal list.
     */
    private fun mapToToggledGenres(toggledItemId: String, currentUiState: GenresUiState.Fetched): List<BookGenreData> = currentUiState.genres.map { item ->
        if (item.genre == toggledItemId) {
            item.copy(isSelected = !item.isSelected)
        } else {
            item
        }
    }
    sealed class GenresUiState {
        data object Loading : GenresUiState()
        /**
         * As a data class, a Fetched holding an equal list equals the current value, and
         * MutableStateFlow does not emit it again.
         */
        data class Fetched(val genres: List<BookGenreData>) : GenresUiState()
    }
}
