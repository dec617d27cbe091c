package com.velrefen.draletra.ui.myBooks.bookFilters

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velrefen.draletra.bookshelf.domain.usecase.SetShelfFiltersUseCase
import com.velrefen.draletra.library.domain.model.LibraryView
import com.velrefen.draletra.library.domain.usecase.ObserveLibraryViewUseCase
import com.velrefen.draletra.library.domain.usecase.SetLibraryViewUseCase
import com.velrefen.draletra.models.FilterModel
import com.velrefen.draletra.ui.main.grid.usecase.FetchBookFiltersUseCase
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class BookFiltersDialogViewModel(
    val fetchBookFiltersUseCase: FetchBookFiltersUseCase,
    val observeLibraryViewUseCase: ObserveLibraryViewUseCase,
    val setLibraryViewUseCase: SetLibraryViewUseCase,
    val setShelfFiltersUseCase: SetShelfFiltersUseCase
) : ViewModel() {

    /**
     * Replay of 1 keeps the latest state for any collector that subscribes later.
     */
    val _uiEvents: MutableSharedFlow<UiState> = MutableSharedFlow(replay = 1)
    val uiState = _uiEvents.asSharedFlow()

    init {
        // Runs once per ViewModel, not once per view creation.
        viewModelScope.launch { loadFiltersCoroutine() }
    }

    /**
     * States and one-shot outcomes shown by the dialog; BookFiltersStateCollector handles each
     * one.
     */
    sealed class UiState {
        data class BookFilters(val filterModel: FilterModel, val view: LibraryView) : UiState()
        data class FiltersSaved(val model: FilterModel) : UiState()
        data object ReloadBottomNavigation : UiState()
        data object SaveFailed : UiState()
    }

}
