/*
 * Holds the dialog's state stream and does its load and save work. Creating it starts the initial
 * load, which emits the stored filters and library view together. setFilters turns the checked
 * controls into a FilterModel and saves it, then reports FiltersSaved or SaveFailed. Choosing a
 * library view stores it and asks for the bottom navigation to reload.
 */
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
import app.bookshelf.async.setShelfFiltersSuspend
import com.velrefen.draletra.bookshelf.domain.model.ShelfFilters
import com.velrefen.draletra.databinding.SortDialogBinding
import java.util.concurrent.CancellationException

class BookFiltersDialogViewModel(
    val fetchBookFiltersUseCase: FetchBookFiltersUseCase,
    val observeLibraryViewUseCase: ObserveLibraryViewUseCase,
    val setLibraryViewUseCase: SetLibraryViewUseCase,
    val setShelfFiltersUseCase: SetShelfFiltersUseCase
) : ViewModel() {

    /**
     * With replay 1, a new collector gets only the newest emission, which may be an event such as
     * FiltersSaved rather than the loaded filters.
     */
    val _uiEvents: MutableSharedFlow<UiState> = MutableSharedFlow(replay = 1)
    val uiState = _uiEvents.asSharedFlow()

    init {
        viewModelScope.launch { loadFiltersCoroutine() }
    }

    /** The dialog's apply button: its checked rows and switches become the saved filters. */
    fun setFilters(binding: SortDialogBinding) = with(binding) {
        // Each flag mirrors exactly one control, which is why bindFilters in the collector sets
        // the same pairs back.
        val model = FilterModel(
            sortByNewDate = sortAddDate.sortFirstOptionButton.isChecked,
            sortByOldDate = sortAddDate.sortSecondOptionButton.isChecked,
            azBookName = sortBookName.sortFirstOptionButton.isChecked,
            zaBookName = sortBookName.sortSecondOptionButton.isChecked,
            azAuthorName = sortAuthorName.sortFirstOptionButton.isChecked,
            zaAuthorName = sortAuthorName.sortSecondOptionButton.isChecked,
            hideUnstarted = hideUnstartedSw.isChecked,
            hideFinished = hideFinishedSw.isChecked,
            hideDNF = dnfSwitch.isChecked,
            byStartDateNewest = sortStartDate.sortFirstOptionButton.isChecked,
            byStartDateOldest = sortStartDate.sortSecondOptionButton.isChecked,
            byFinishedDateNewest = sortFinishedDate.sortFirstOptionButton.isChecked,
            byFinishedDateOldest = sortFinishedDate.sortSecondOptionButton.isChecked,
        )
        // The model is built synchronously, so the save uses the control values at tap time even
        // if the view goes away later.
        viewModelScope.launch { saveFilter(model) }
    }

    /**
     * Stores the full model, then the three hide flags as shelf filters. If the second step fails,
     * the model stays stored but SaveFailed is still emitted. Cancellation is rethrown so it
     * reaches the coroutine instead of showing an error.
     */
    suspend fun saveFilter(model: FilterModel) {
        try {
            fetchBookFiltersUseCase.userRepository.saveFilterModel(model)
            setShelfFiltersUseCase.setShelfFiltersSuspend(ShelfFilters(model.hideFinished, model.hideUnstarted, model.hideDNF))
            _uiEvents.emit(UiState.FiltersSaved(model))
        } catch (cancellationException: CancellationException) {
            throw cancellationException
        } catch (exception: Exception) {
            _uiEvents.emit(UiState.SaveFailed)
        }
    }

    /**
     * Has no error handling; the reload event is emitted only after the view is stored.
     */
    fun selectLibraryView(view: LibraryView) = viewModelScope.launch {
        setLibraryViewUseCase(view)
        _uiEvents.emit(UiState.ReloadBottomNavigation)
    }

    sealed class UiState {
        data class BookFilters(val filterModel: FilterModel, val view: LibraryView) : UiState()
        data class FiltersSaved(val model: FilterModel) : UiState()
        data object ReloadBottomNavigation : UiState()
        data object SaveFailed : UiState()
    }

}
