/*
 * Holds the collection screen's state: a CollectionsState LiveData, a selected-count LiveData, and
 * the in-memory list that search filters. A fetch starts at construction, and each new fetch
 * cancels the previous one, replaces the list and posts it sorted by orderInList. Add, search,
 * reorder, selection and delete work goes to helper classes launched in viewModelScope on the IO
 * or default dispatcher, each given this view model and a copy of the caller's list.
 */
package com.velrefen.draletra.ui.collection.viewModel

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.twodoor.draletra.R
import com.velrefen.draletra.repositories.CollectionRepository
import com.velrefen.draletra.subscription.SubscriptionManager
import com.velrefen.draletra.ui.bookDetails.models.CollectionData
import com.velrefen.draletra.ui.collection.usecase.FetchCollectionListUseCase
import app.collection.tasks.CollectionRemoteSyncCoroutine
import app.collection.tasks.CollectionReorderCoroutine
import app.collection.tasks.CollectionSelectionUpdater
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

class CollectionListViewModel(
    private val application: Application,
    val fetchCollectionList: FetchCollectionListUseCase,
    val collectionRepository: CollectionRepository,
    val ioDispatcher: CoroutineDispatcher,
    val defaultDispatcher: CoroutineDispatcher,
    val subscriptionManager: SubscriptionManager,
) : AndroidViewModel(application) {
    val mutableState : MutableLiveData<CollectionsState> = MutableLiveData<CollectionsState>()
    val state : LiveData<CollectionsState> get() {return mutableState}
    val mutableSelectedIndex = MutableLiveData(0)
    val selectedIndex = mutableSelectedIndex
    /**
     * Written by the fetch and by AddCollectionCoroutine and read by SearchCollectionsCoroutine,
     * all from background dispatchers.
     */
    val collections = arrayListOf<CollectionData.Collection>()
    /**
     * When true, search drops the first entry of the list, and new collections receive this value.
     */
    var hasAllBooks = false
    /**
     * Kept so that a new fetch can cancel one that is still running.
     */
    var fetchJob : Job? = null


    init {
        fetchCollections()
    }

    private fun getCollectionNames(context: Context): CollectionData.Names {
        return CollectionData.Names(
            context.getString(R.string.collecton_reading),
            context.getString(R.string.collection_finished),
            context.getString(R.string.to_read),
            context.getString(R.string.want_to_read),
            context.getString(R.string.do_not_finish),
        )
    }

    fun postSortedCollectionsState(collections: List<CollectionData.Collection>) {
        // sortedBy returns a new list and is stable, so entries with equal orderInList keep their
        // input order.
        val sortedCollections = collections.sortedBy { it.collectionModel.orderInList }
        // postValue lets the background coroutines hand the result to observers on the main
        // thread.
        mutableState.postValue(CollectionsState.CollectionsFetched(sortedCollections))
    }

    fun postSortedCollections(collections: List<CollectionData.Collection>) = postSortedCollectionsState(collections)

    fun collectionsState() = state

    fun selectedCount(): LiveData<Int> = selectedIndex

    fun addCollection(collections: List<CollectionData.Collection>, name: String) =
        viewModelScope.launch(ioDispatcher) { AddCollectionCoroutine(this@CollectionListViewModel, name, ArrayList(collections)).run() }

    fun search(query: String) = viewModelScope.launch(defaultDispatcher) { SearchCollectionsCoroutine(this@CollectionListViewModel, query).run() }

    fun toggleEditMode(collections: List<CollectionData.Collection>) =
        viewModelScope.launch(defaultDispatcher) { CollectionReorderCoroutine(this@CollectionListViewModel, ArrayList(collections))() }

    fun selectCollection(collection: CollectionData.Collection, collections: List<CollectionData.Collection>) =
        viewModelScope.launch(defaultDispatcher) { CollectionSelectionUpdater(ArrayList(collections), this@CollectionListViewModel, collection)() }

    fun deleteSelected(collections: List<CollectionData.Collection>) =
        viewModelScope.launch(ioDispatcher) { CollectionRemoteSyncCoroutine(this@CollectionListViewModel, ArrayList(collections))() }

    /** Clears every selection, as leaving the list does. */
    fun resetSelection(collections: List<CollectionData.Collection>) {
        // This changes the passed items in place, and posting 0 resets the count that observers
        // see.
        collections.forEach { it.isSelected = false }
        mutableSelectedIndex.postValue(0)
    }

    fun fetchCollections() {
        // Cancelling first keeps two fetches from both writing the shared list.
        fetchJob?.cancel()
        fetchJob = viewModelScope.launch(ioDispatcher) {
            try {
                val fetchedCollections = fetchCollectionList.fetchCollectionList(
                    getCollectionNames(application),
                    application.getString(R.string.all_books),
                )
                // If the fetch was cancelled while the use case ran, this throws before the list
                // is replaced, so a stale result can't overwrite a newer one.
                ensureActive()
                collections.clear()
                collections.addAll(fetchedCollections)
                postSortedCollectionsState(fetchedCollections)
            } catch (cancellationException: CancellationException) {
                // The exception is rethrown so that cancellation isn't caught by the Throwable
                // branch and shown as an empty list.
                throw cancellationException
            } catch (_: Throwable) {
                // Any other failure shows an empty list, while the in-memory list keeps whatever
                // it held before.
                mutableState.postValue(CollectionsState.CollectionsFetched(emptyList()))
            }
        }
    }

    sealed class CollectionsState {
        object Loading : CollectionsState()
        object ShowPro : CollectionsState()
        data class CollectionsFetched(val collections: List<CollectionData.Collection>) : CollectionsState()
    }

    fun saveCollectionOrder(collections: ArrayList<CollectionData.Collection>) {
        // The All books entry is removed from the caller's list in place before indexing, so [All
        // books, A, B] saves A as 0 and B as 1.
        collections.removeAll { it.collectionModel.name == application.getString(R.string.all_books) }
        viewModelScope.launch(ioDispatcher) {
            // Persist the new order of the collections
            collections.forEachIndexed { index, item ->
                item.collectionModel.orderInList = index
                // Each model is saved on its own, one call per collection.
                collectionRepository.saveCollection(item.collectionModel)
            }
        }
    }
}
