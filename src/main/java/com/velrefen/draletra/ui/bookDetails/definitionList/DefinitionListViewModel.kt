/*
 * Loads word definitions, either across all books or for a single book, along with the active
 * costume, and saves, edits or deletes definitions through the repositories. Every piece of work
 * runs in a viewModelScope coroutine on Dispatchers.IO. Results and failures come out as UiState
 * values on one shared flow. After a successful write, the list is reloaded in whichever mode was
 * used last, and two EventBus events tell other screens to refresh. Any failure is recorded to
 * Crashlytics and turned into the error state for that operation.
 */
package com.velrefen.draletra.ui.bookDetails.definitionList

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import com.velrefen.draletra.events.RefreshBookDetail
import com.velrefen.draletra.events.RefreshProgressScreen
import com.velrefen.draletra.models.book.DefDisplayModel
import com.velrefen.draletra.models.book.DefinitionModel
import com.velrefen.draletra.models.store.StoreBlooCostumeModel
import com.velrefen.draletra.repositories.BookRepository
import com.velrefen.draletra.repositories.getDefinitionsForBook
import com.velrefen.draletra.repositories.store.StoreRepository
import com.velrefen.draletra.ui.bookDetails.definitionList.usecase.GetAllDefinitionsUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class DefinitionListViewModel(
    private val getAllDefinitionsUseCase: GetAllDefinitionsUseCase,
    internal val storeRepository: StoreRepository,
    internal val bookRepository: BookRepository
) : ViewModel() {

    sealed class UiState {
        data object Loading : UiState()
        data object SaveError : UiState()
        data object DeleteError : UiState()
        data object EditError : UiState()
        data object BookDefinitionsFetchError : UiState()
        data class CostumeFetched(val costume: StoreBlooCostumeModel) : UiState()
        data class DefinitionsFetched(val definitions: List<DefinitionModel>) : UiState()
        data class BookDefinitionsFetched(
            val definitions: List<DefDisplayModel>,
        ) : UiState()
    }

    /**
     * With replay = 1, a collector that subscribes late, such as after a configuration change,
     * still receives the most recent state. Only that one state is kept, so earlier ones are lost.
     */
    private val mutableEvents = MutableSharedFlow<UiState>(replay = 1)
    val events: SharedFlow<UiState> = mutableEvents.asSharedFlow()

    // Stays true until definitions of a single book have been requested
    private var initialLoad: Boolean = true

    fun fetchAllDefinitions() {
        viewModelScope.launch(Dispatchers.IO) {
            val definitionList = getAllDefinitionsUseCase()
            mutableEvents.emit(UiState.DefinitionsFetched(definitionList))
        }
    }

    fun fetchDefinitionsForBook(bookId: String) {
        viewModelScope.launch (Dispatchers.IO) {
            try {
                // The flag is cleared before the fetch itself, so later refreshes use the per-book
                // path even when this fetch fails.
                initialLoad = false

                // Definitions are ordered newest first by dateAdded. A null result from the
                // repository throws at !!, and the catch below reports it as
                // BookDefinitionsFetchError.
                val definitions = bookRepository.getDefinitionsForBook(bookId)
                    ?.sortedByDescending { it.dateAdded }
                    ?.map { it.toDefDisplayModel() }!!

                mutableEvents.emit(UiState.BookDefinitionsFetched(definitions))
            } catch (exception: Throwable) {
                Firebase.crashlytics.apply {
                    log("Exception thrown while `fetchDefinitionsForBook`")
                    recordException(exception)
                }
                mutableEvents.emit(UiState.BookDefinitionsFetchError)
            }
        }
    }

    fun fetchCostume() {
        viewModelScope.launch(Dispatchers.IO) {
            val costume = storeRepository.getActiveCostume()
            // A null costume emits nothing, so collectors get no state at all from this call.
            costume?.also {
                mutableEvents.emit(UiState.CostumeFetched(it))
            }
        }
    }

    fun deleteDefinition(bookId: String?, definition: DefinitionModel?) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // A null definition throws here and ends as DeleteError. bookId is used only by
                // the refresh steps that follow.
                bookRepository.saveDefinition(definition!!)

                // A null bookId in per-book mode throws inside refreshDefinitions, still within
                // this try. In that case DeleteError is emitted even though the write succeeded,
                // and the refresh events are not posted.
                refreshDefinitions(bookId)
                postRefreshEvents(bookId)
            } catch (exception: Throwable) {
                Firebase.crashlytics.apply {
                    log("Exception thrown while `deleteDefinition`")
                    recordException(exception)
                }
                mutableEvents.emit(UiState.DeleteError)
            }
        }
    }

    fun editDefinition(definition: DefinitionModel?) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // Editing and saving call the same upload. The two paths differ only in which
                // error state they emit.
                bookRepository.uploadDefinition(definition!!.bookId, definition)

                refreshDefinitions(definition.bookId)
                postRefreshEvents(definition.bookId)
            } catch (exception: Throwable) {
                Firebase.crashlytics.apply {
                    log("Exception thrown while `editDefinition`")
                    recordException(exception)
                }
                mutableEvents.emit(UiState.EditError)
            }
        }
    }

    fun saveDefinition(definition: DefinitionModel?) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                bookRepository.uploadDefinition(definition!!.bookId, definition)

                refreshDefinitions(definition.bookId)
                postRefreshEvents(definition.bookId)
            } catch (exception: Throwable) {
                Firebase.crashlytics.apply {
                    log("Exception thrown while `saveDefinition`")
                    recordException(exception)
                }
                mutableEvents.emit(UiState.SaveError)
            }
        }
    }

    /**
     * The reload starts in its own coroutine, so its outcome arrives later as a separate state.
     * Its fetch errors are not seen by the caller's catch.
     */
    private fun refreshDefinitions(bookId: String?) {
        if (initialLoad) {
            fetchAllDefinitions()
        } else {
            fetchDefinitionsForBook(bookId!!)
        }
    }

    /**
     * Both events are posted on every successful write, in this order. bookId is passed through as
     * given, including null.
     */
    internal fun postRefreshEvents(bookId: String?) {
        EventBus.getDefault().post(RefreshProgressScreen())
        EventBus.getDefault().post(RefreshBookDetail(bookId))
    }

}
