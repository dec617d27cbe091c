/*
 * Holds the review screen's book and its one-shot events. loadBook fills the state with the book
 * found by local id. discardReview saves the book with its review cleared. dismiss emits an event
 * that also tells whether a daily goal is set. The state starts as UiState(null) until loadBook's
 * lookup finishes, so collectors first see no book.
 */
package com.velrefen.draletra.ui.endSessionNewFlow.review

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.repositories.BookRepository
import com.velrefen.draletra.repositories.GoalRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class BookReviewViewModel(
    val bookRepository: BookRepository,
    val goalRepository: GoalRepository,
    internal val dispatcher: CoroutineDispatcher,
) : ViewModel() {

    val uiState = MutableStateFlow(UiState(null))
    val uiStateFlow = uiState.asStateFlow()

    /**
     * No replay: a Dismiss emitted while nothing collects is lost.
     */
    val events = MutableSharedFlow<UiEvent>()
    val eventFlow = events.asSharedFlow()

    fun discardReview(book: BookModel?) {
        viewModelScope.launch(dispatcher) {
            // Stores a null review for the book; a null book stores nothing.
            book?.let { it.review = null; bookRepository.saveBooks(listOf(it)) }
        }
    }

    fun loadBook(bookId: String?) {
        viewModelScope.launch(dispatcher) {
            // A null id sets UiState(null) without a lookup.
            uiState.value = UiState(bookId?.let { bookRepository.findBookByLocalId(it) })
        }
    }

    fun dismiss(isSessionFlow: Boolean) {
        viewModelScope.launch(dispatcher) {
            // dailyGoalExists is true only when getDailyGoal returns non-null.
            events.emit(UiEvent.Dismiss(isSessionFlow, goalRepository.getDailyGoal() != null))
        }
    }

    sealed class UiEvent {
        data class Dismiss(
            val isSessionFlow: Boolean,
            val dailyGoalExists: Boolean,
        ) : UiEvent()
    }

    data class UiState(
        val bookModel: BookModel?,
    )
}
