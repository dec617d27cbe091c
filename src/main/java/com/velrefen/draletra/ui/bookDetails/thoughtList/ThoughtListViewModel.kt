/*
 * Holds the thought-list screen's state. Public calls launch work on the IO dispatcher in
 * viewModelScope. That work, often in extension functions, reads the repositories and emits
 * UiState values into one shared flow that the fragment collects. fetchAllThoughts decides whether
 * a refresh after an edit or delete reloads every book or only one. postRefreshEvents tells other
 * screens through EventBus.
 */
package com.velrefen.draletra.ui.bookDetails.thoughtList

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velrefen.draletra.events.RefreshBookDetail
import com.velrefen.draletra.events.RefreshProgressScreen
import com.velrefen.draletra.models.book.ThoughtDisplayModel
import com.velrefen.draletra.models.book.ThoughtModel
import com.velrefen.draletra.models.store.StoreBlooCostumeModel
import com.velrefen.draletra.repositories.BookRepository
import com.velrefen.draletra.repositories.store.StoreRepository
import com.velrefen.draletra.ui.bookDetails.thoughtList.usecase.GetAllThoughtsUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class ThoughtListViewModel(
    internal val getAllThoughtsUseCase: GetAllThoughtsUseCase,
    internal val bookRepository: BookRepository,
    internal val storeRepository: StoreRepository
) : ViewModel() {
    /**
     * replay = 1 keeps the latest state, so a collector that subscribes again, for example after
     * the view is recreated, receives it at once.
     */
    internal val _uiState = MutableSharedFlow<UiState>(replay = 1)
    val uiState = _uiState.asSharedFlow()
    /** The actions' name for the state flow. */
    internal val uiStateFlow get() = _uiState

    /**
     * editThought and deleteThought read this flag to choose between fetchThoughts() for all books
     * and fetchThoughts(bookId) for one.
     */
    internal var fetchAllThoughts = true

    /** Lists all thoughts again until fetchThoughts narrows it to one book. */
    fun reset() { fetchAllThoughts = true }

    /**
     * Launches its own coroutine, so a caller that is already in a coroutine does not wait for the
     * fetch to finish.
     */
    fun fetchThoughts(bookId: String) { viewModelScope.launch(Dispatchers.IO) { FetchThoughtsForBookAction(this@ThoughtListViewModel, bookId).invoke() } }

    fun fetchCostume() { viewModelScope.launch(Dispatchers.IO) { FetchCostumeAction(this@ThoughtListViewModel).invoke() } }

    fun saveThought(thought: ThoughtModel) { viewModelScope.launch(Dispatchers.IO) { SaveThoughtAction(this@ThoughtListViewModel, thought).invoke() } }

    fun updateThought(thought: ThoughtModel?) { viewModelScope.launch(Dispatchers.IO) { editThought(thought) } }

    // Lets the progress screen and the book detail screen reload their data
    internal fun postRefreshEvents(bookId: String?) {
        EventBus.getDefault().post(RefreshProgressScreen())
        EventBus.getDefault().post(RefreshBookDetail(bookId))
    }

    /**
     * Each variant has a branch in ThoughtStateCollector.emit, and a new variant needs one there
     * too.
     */
    sealed class UiState {
        data object Loading : UiState()
        data class ThoughtsFetched(val thoughts: List<ThoughtDisplayModel>) : UiState()
        data class CostumeFetched(val costume: StoreBlooCostumeModel) : UiState()
        data class BookThoughtsFetched(val thoughts: ArrayList<ThoughtDisplayModel>) : UiState()
        data object BookThoughtsFetchError : UiState()
        data object DeleteError : UiState()
        data object EditError : UiState()
        data object SaveError : UiState()
    }
}
