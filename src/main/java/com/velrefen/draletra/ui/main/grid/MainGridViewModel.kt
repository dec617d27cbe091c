/*
 * Builds the main grid screen's row list from several use cases and publishes it through LiveData,
 * first as loading and then as fetched. reload cancels any fetch still in flight, loads the
 * filtered books, the favourite rows and the collection rows, and joins them in a fixed order:
 * favourite, optional yearly wrap-up, collections, then books. selectedCollection and
 * filterCollections are shared state: reload reads the first and rewrites the second. Helper
 * classes that receive the view model itself can reach them too. When the result is empty, or any
 * failure other than cancellation occurs, a single placeholder row is posted instead.
 */
package com.velrefen.draletra.ui.main.grid

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.twodoor.draletra.R
import com.velrefen.draletra.models.CollectionModel
import com.velrefen.draletra.repositories.CollectionRepository
import com.velrefen.draletra.ui.bookDetails.models.CollectionData
import com.velrefen.draletra.ui.main.carousel.usecase.ChangeDefaultCollectionUseCase
import com.velrefen.draletra.ui.main.carousel.usecase.FetchDefaultCollectionIdUseCase
import com.velrefen.draletra.ui.main.carousel.usecase.RateBookUseCase
import com.velrefen.draletra.ui.main.carousel.usecase.SaveSessionUseCase
import com.velrefen.draletra.ui.main.carousel.usecase.ShouldSyncUseCase
import com.velrefen.draletra.ui.main.carousel.usecase.ShowYearlyWrapUpUseCase
import com.velrefen.draletra.ui.main.grid.models.MainGridCollectionFilter
import com.velrefen.draletra.ui.main.grid.models.MainGridItemViewType
import com.velrefen.draletra.ui.main.grid.models.MainGridLastReadBook
import com.velrefen.draletra.ui.main.grid.models.MainGridUserEvent
import com.velrefen.draletra.ui.main.grid.models.MainGridYearlyWrapUp
import com.velrefen.draletra.ui.main.grid.usecase.FetchBookFiltersUseCase
import com.velrefen.draletra.ui.main.grid.usecase.FetchMainGridBook
import com.velrefen.draletra.ui.main.grid.usecase.FetchMainGridBooks
import com.velrefen.draletra.ui.main.grid.usecase.FetchMainGridCollectionsUseCase
import com.velrefen.draletra.ui.main.grid.usecase.SaveBookFiltersUseCase
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Suppress("TooManyFunctions")
class MainGridViewModel(
    private val application: Application,
    private val fetchMainGridBooks: FetchMainGridBooks,
    val fetchMainGridCollections: FetchMainGridCollectionsUseCase,
    private val fetchMainGridBook: FetchMainGridBook,
    val saveSession: SaveSessionUseCase,
    private val showYearlyWrapUp: ShowYearlyWrapUpUseCase,
    val rateBook: RateBookUseCase,
    internal val changeDefaultCollection: ChangeDefaultCollectionUseCase,
    private val fetchDefaultCollectionId: FetchDefaultCollectionIdUseCase,
    internal val saveBookFilters: SaveBookFiltersUseCase,
    private val fetchBookFilters: FetchBookFiltersUseCase,
    private val shouldSync: ShouldSyncUseCase,
    private val collectionRepository: CollectionRepository,
    private val dispatcher: CoroutineDispatcher
) : AndroidViewModel(application) {

    /**
     * Replaced on each non-empty reload with allCollections from the first
     * MainGridCollectionFilter row, or left empty if there is no such row.
     */
    val filterCollections = arrayListOf<CollectionModel>()

    val mutableState: MutableLiveData<MainGridState> = MutableLiveData()
    /**
     * Same instance as mutableState, so observers of either see every posted value.
     */
    val state: MutableLiveData<MainGridState> = mutableState
    /**
     * When true, addYearlyWrapUp never calls the wrap-up use case at all.
     */
    var yearlyWrapUpDisabled: Boolean = false
    /**
     * Passed to both the book fetch and the collection fetch, so a change only shows after the
     * next reload.
     */
    var selectedCollection: CollectionModel? = null

    init {
        // postValue is asynchronous, but it is queued before reload can post, so observers get
        // loading first.
        mutableState.postValue(MainGridState.ItemsFetchLoading)

        viewModelScope.launch(dispatcher) {
            reload()
        }
    }

    /**
     * Holds the latest reload job so that the next reload can cancel it before a slower, older
     * fetch posts over newer data.
     */
    private var fetchJob: Job? = null

    /** Refreshes only the collection rows of the fetched list (MainGridCollectionsLoader). */
    fun loadCollections() {
        viewModelScope.launch(dispatcher) { MainGridCollectionsLoader(this@MainGridViewModel).load() }
    }

    /**
     * Adds the wrap-up row only when the use case result reports enabled. The use case runs on its
     * own dispatcher.
     */
    private suspend fun addYearlyWrapUp(items: ArrayList<MainGridItemViewType>) {
        if (!yearlyWrapUpDisabled) {
            withContext(showYearlyWrapUp.dispatcher) {
                showYearlyWrapUp()
            }.also {
                if (it.enabled) {
                    items.add(
                        MainGridYearlyWrapUp(it)
                    )
                }
            }
        }
    }

    /**
     * Reads the saved filters first, because the grid book fetch takes them together with
     * selectedCollection.
     */
    suspend fun loadItems(): List<MainGridItemViewType> {
        val books = withContext(fetchBookFilters.dispatcher) {
            fetchBookFilters()
        }
        return withContext(fetchMainGridBooks.dispatcher) {
            fetchMainGridBooks(books, selectedCollection)
        }
    }

    /**
     * Resolves five string resources, in this fixed order, into the names holder.
     */
    fun getCollectionNames(): CollectionData.Names = application.run {
        CollectionData.Names(
            getString(R.string.collecton_reading),
            getString(R.string.collection_finished),
            getString(R.string.to_read),
            getString(R.string.want_to_read),
            getString(R.string.do_not_finish)
        )
    }

    /**
     * Posts a list holding one MainGridLastReadBook built with null fields and a true last flag.
     */
    fun postEmptyState() {
        mutableState.postValue(
            MainGridState.ItemsFetched(
                listOf(
                    MainGridLastReadBook(null, false, null, null, true)
                )
            )
        )
    }

    /**
     * Synchronized makes the cancel-and-replace of fetchJob atomic when reload is called from
     * several threads.
     */
    @Synchronized fun reload() {
        fetchJob?.cancel()
        fetchJob = viewModelScope.launch(dispatcher) {
            try {
                val items = loadItems()
                val favoriteBook = withContext(fetchMainGridBook.dispatcher) {
                    fetchMainGridBook()
                }
                val collections = withContext(fetchMainGridCollections.dispatcher) {
                    fetchMainGridCollections(selectedCollection)
                }
                // Throws CancellationException if a newer reload cancelled this job while it was
                // fetching, so stale data is never posted.
                ensureActive()

                // Collection rows alone do not count. For example, 0 books, 0 favourite rows and 3
                // collection rows still post the placeholder.
                if (items.isEmpty() && favoriteBook.isEmpty()) {
                    postEmptyState()
                } else {
                    val collectionFilter =
                        collections.filterIsInstance<MainGridCollectionFilter>().firstOrNull()
                    val returnItems = arrayListOf<MainGridItemViewType>()

                    filterCollections.clear()
                    filterCollections.addAll(collectionFilter?.allCollections ?: emptyList())

                    // For example, 1 favourite row, an enabled wrap-up, 2 collection rows and 10
                    // books give 14 rows in that order.
                    returnItems.addAll(favoriteBook)
                    addYearlyWrapUp(returnItems)
                    returnItems.addAll(collections)
                    returnItems.addAll(items)

                    // Checked again because addYearlyWrapUp suspends and the job may have been
                    // cancelled meanwhile.
                    ensureActive()

                    mutableState.postValue(
                        MainGridState.ItemsFetched(returnItems)
                    )
                }
            } catch (e: CancellationException) {
                // Rethrown so that the generic catch below cannot turn a cancellation into the
                // empty state.
                throw e
            } catch (e: Exception) {
                // Any other failure falls back to the empty state
                ensureActive()
                // Runs only after ensureActive confirms the job is live, so a cancelled job posts
                // nothing.
                postEmptyState()
            }
        }
    }

    fun getItems(): ArrayList<MainGridItemViewType> {
        // Valid only once ItemsFetched has been posted; the cast fails while the state is loading
        // or unset. The returned list is a copy.
        return (mutableState.value as MainGridState.ItemsFetched).items.let(::ArrayList)
    }

    /**
     * Loading is posted at construction; ItemsFetched carries either the assembled rows or the
     * single placeholder row.
     */
    sealed class MainGridState {
        data object ItemsFetchLoading : MainGridState()
        data class ItemsFetched(val items: List<MainGridItemViewType>) : MainGridState()
    }

    fun onUserEvent(event: MainGridUserEvent) {
        // Each event runs in its own coroutine, so events are not ordered relative to each other.
        viewModelScope.launch(dispatcher) {
            MainGridUserEventHandler(
                event = event,
                viewModel = this@MainGridViewModel
            ).handle()
        }
    }
}
