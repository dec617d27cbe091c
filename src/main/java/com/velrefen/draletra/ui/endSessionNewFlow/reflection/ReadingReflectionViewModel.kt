/*
 * Turns the reflection step's actions into repository writes and one-shot events. createNote saves
 * the text as a thought of the book and then posts a refresh for that book. readDismissCounter
 * reads a counter from the data store and emits OnDismiss with it for the dialog to collect.
 */
package com.velrefen.draletra.ui.endSessionNewFlow.reflection

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velrefen.draletra.dataStore.DataStoreManager
import com.velrefen.draletra.events.RefreshBookDetail
import com.velrefen.draletra.models.book.ThoughtModel
import com.velrefen.draletra.repositories.BookRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class ReadingReflectionViewModel(
    private val dataStoreManager: DataStoreManager,
    private val bookRepository: BookRepository,
    private val dispatcher: CoroutineDispatcher,
) : ViewModel() {

    /**
     * No replay: an event emitted while nothing collects is dropped, so the dialog must be
     * collecting before a button calls readDismissCounter.
     */
    private val events = MutableSharedFlow<UiEvent>()
    val eventFlow = events.asSharedFlow()

    fun createNote(
        bookId: String,
        reflection: String,
        pageNumber: Int,
    ) {
        viewModelScope.launch(dispatcher) {
            // The reflection is kept as a thought of the book, as the reading session saves them.
            val thought = ThoughtModel()
            thought.dateAdded = System.currentTimeMillis()
            thought.thought = reflection
            // The page is stored as text, so page 42 becomes "42".
            thought.pageNumber = pageNumber.toString()
            bookRepository.uploadThought(bookId, thought)
            EventBus.getDefault().post(RefreshBookDetail(bookId))
        }
    }

    fun readDismissCounter() {
        viewModelScope.launch(dispatcher) {
            // A null result from the data store gives a counter of 0.
            val counter = dataStoreManager.saveReadingProgress() as Int? ?: 0   // READING_FLOW_COUNTER
            events.emit(UiEvent.OnDismiss(counter))
        }
    }

    sealed class UiEvent {
        data class OnDismiss(
            val counter: Int,
        ) : UiEvent()
    }
}
