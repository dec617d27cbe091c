/*
 * Keeps the carousel's book list. reloadBooks runs each load through launchBooksUpdate, which
 * cancels the running update first. The load reads the stored filters if none are held, calls
 * BookListStateUpdater with this view model, and sets booksFetchState around that call. booksState
 * is emitted only in publishState, which checks that the caller is still active and refreshes
 * books before emitting. User events take a separate path, from handleEvent into userEvents.
 */
package com.velrefen.draletra.ui.main.carousel.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.bookdetails2.BookListStateUpdater

import com.velrefen.draletra.models.CollectionModel
import com.velrefen.draletra.models.FilterModel
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.repositories.BookRepository
import com.velrefen.draletra.subscription.SubscriptionManager
import com.velrefen.draletra.ui.main.carousel.analytics.HomeScreenAnalytics
import com.velrefen.draletra.ui.main.carousel.models.BookListState
import com.velrefen.draletra.ui.main.carousel.models.MainScreenUserEvents
import com.velrefen.draletra.ui.main.carousel.usecase.BookSorterUseCase
import com.velrefen.draletra.ui.main.carousel.usecase.ChangeDefaultBookUseCase
import com.velrefen.draletra.ui.main.carousel.usecase.ChangeDefaultCollectionUseCase
import com.velrefen.draletra.ui.main.carousel.usecase.FetchDefaultCollectionIdUseCase
import com.velrefen.draletra.ui.main.carousel.usecase.ShouldSyncUseCase
import com.velrefen.draletra.ui.main.grid.usecase.FetchBookFiltersUseCase
import com.velrefen.draletra.ui.main.grid.usecase.SaveBookFiltersUseCase
import com.velrefen.draletra.ui.myBooks.usecase.FetchAccessibleBooksUseCase

import kotlin.coroutines.coroutineContext

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext

class BookListViewModel(
    val sorterUseCase: BookSorterUseCase,
    val changeDefaultBookUseCase: ChangeDefaultBookUseCase,
    val changeDefaultCollectionUseCase: ChangeDefaultCollectionUseCase,
    val fetchDefaultCollectionIdUseCase: FetchDefaultCollectionIdUseCase,
    val saveFiltersUseCase: SaveBookFiltersUseCase,
    private val fetchFiltersUseCase: FetchBookFiltersUseCase,
    val shouldSyncUseCase: ShouldSyncUseCase,
    val bookRepository: BookRepository,
    private val analytics: HomeScreenAnalytics,
    private val subscriptionManager: SubscriptionManager,
    val fetchAccessibleBooksUseCase: FetchAccessibleBooksUseCase,
) : ViewModel() {
    /**
     * With replay = 1, a collector that subscribes after a load still receives the last state at
     * once.
     */
    private val booksState = MutableSharedFlow<BookListState>(replay = 1)
    /**
     * Public and mutable, with one buffer slot and no replay. Events emitted while nobody collects
     * are lost.
     */
    val userEvents = MutableSharedFlow<MainScreenUserEvents>(extraBufferCapacity = 1)
    private var updateJob: Job? = null
    val stateMutex = Mutex()
    private var eventJob: Job? = null

    val booksStateFlow = booksState.asSharedFlow()
    /** True while a load runs (the carousel's loading view follows it). */
    val booksFetchState = MutableStateFlow(false)
    val userEventsFlow = userEvents.asSharedFlow()
    var books = emptyList<BookModel>()
    var selectedBook: BookModel? = null
    var searchText = ""
    var filterModel: FilterModel? = null
    val sortKey = ""
    var isFirstLoad: Boolean = true

    fun handleEvent(event: MainScreenUserEvents) {
        viewModelScope.launch {
            userEvents.emit(event)
        }
    }

    /**
     * The stored filters are read on the first load; the list is then fetched, sorted and
     * published by BookListStateUpdater. The other version's body (loading placeholders, sync
     * check, pull-to-refresh analytics) stands in OtherBookListViewModel.kt, left out.
     */
    fun reloadBooks() {
        launchBooksUpdate {
            booksFetchState.value = true
            // Filters are fetched only while filterModel is null, so later changes to the stored
            // filters are not reread here. A null result means the next reload fetches again.
            if (filterModel == null) filterModel = fetchFiltersUseCase()
            BookListStateUpdater(this)
            // If a newer update cancels this one while it is suspended above, this line is
            // skipped. The newer update sets the flag to true before its own work.
            booksFetchState.value = false
        }
    }

    // Cancels the running books update and starts the given one
    fun launchBooksUpdate(block: suspend () -> Unit) {
        // Cancellation is cooperative. The old block stops at its next suspension point, and
        // ensureActive in publishState keeps it from publishing afterwards.
        updateJob?.cancel()
        updateJob = viewModelScope.launch { block() }
    }

    suspend fun publishState(state: BookListState) {
        coroutineContext.ensureActive()
        // Only BookModel items are kept: a Books state with two BookModel items and one other item
        // leaves two in books. Any other state clears books.
        books = if (state is BookListState.Books) state.books.filterIsInstance<BookModel>() else emptyList()
        booksState.emit(state)
    }
}
