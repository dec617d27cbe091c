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

/**
 * Keeps the genre list as UI state. Fetch, add and delete go through use cases, while toggling
 * only changes the in-memory list.
 */
class BookGenresViewModel(private val fetchGenres: FetchBookGenresUseCase, private val addGenre: AddBookGenreUseCase, private val deleteGenre: DeleteGenreUseCase) : ViewModel() {
    private val _uiState = MutableStateFlow<GenresUiState>(GenresUiState.Loading)
    val state = _uiState.asStateFlow()

    fun loadGenres(selectedGenres: List<String>) {
        viewModelScope.launch {
            // Each load replaces the whole list with the use case result.
            _uiState.value = GenresUiState.Fetched(fetchGenres(selectedGenres))
        }
    }

    fun onEvent(event: BookGenresUserEvent) {
        when (event) {
            is BookGenresUserEvent.AddGenre -> {
                val genre = event.genre
                // The returned list replaces the current one wholesale, including every isSelected
                // flag.
                viewModelScope.launch { _uiState.value = GenresUiState.Fetched(addGenre(genre)) }
            }
            is BookGenresUserEvent.DeleteGenre -> {
                val genre = event.genre
                viewModelScope.launch { _uiState.value = GenresUiState.Fetched(deleteGenre(genre)) }
            }
            is BookGenresUserEvent.ToggleGenre -> {
                val genre = event.genre
                val currentUiState = _uiState.value
                // A toggle that arrives before the first fetch completes is dropped.
                if (currentUiState !is GenresUiState.Fetched) {
                    return
                }
                val updatedList = mapToToggledGenres(genre, currentUiState)
                // Applied synchronously, unlike add and delete, which finish later in coroutines.
                _uiState.value = GenresUiState.Fetched(updatedList)
            }
        }
    }

    /**
     * Every item whose genre matches flips. With no match, the result equals the input, so the
     * list is unchanged.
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
        data class Fetched(val genres: List<BookGenreData>) : GenresUiState()
    }
}
