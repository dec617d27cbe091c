/*
 * Holds the rating dialog's state and one-off events. Its repositories, use cases and dispatcher
 * are public so the loading, saving and navigation code can use them. The UI state is a StateFlow
 * that starts with no book and no daily goal. Events go through a SharedFlow that the dialog
 * collects. navigateToNextScreen runs DalmeFenNextScreenLambda inside its own coroutine scope.
 */
package com.velrefen.draletra.ui.endSessionNewFlow.dalmeFen

import androidx.lifecycle.ViewModel
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.repositories.BookRepository
import com.velrefen.draletra.repositories.GoalRepository
import com.velrefen.draletra.ui.bookDetails.usecase.AddBookToCollectionUseCase
import com.velrefen.draletra.ui.ratings.usecase.SaveRatingsForBookUseCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

class DalmeFenViewModel(val bookRepository: BookRepository,
                                     val goalRepository: GoalRepository,
                                     val saveRatingsForBookUseCase: SaveRatingsForBookUseCase,
                                     val addBookToCollectionUseCase: AddBookToCollectionUseCase,
                                     val dispatcher: CoroutineDispatcher) : ViewModel() {

    data class UiState(val bookModel: BookModel?, val dailyGoalExists: Boolean)

    sealed class UiEvent {
        object ShowNextScreen : UiEvent()
    }

    /**
     * StateFlow keeps only the latest value and skips a new value equal to the current one under
     * data-class equality.
     */
    val mutableUiState: MutableStateFlow<UiState> =
        MutableStateFlow(UiState(bookModel = null, dailyGoalExists = false))
    val uiState: StateFlow<UiState> = mutableUiState.asStateFlow()

    /**
     * With no replay or buffer, emit suspends until current subscribers receive the event, and an
     * event emitted while nothing collects is lost.
     */
    val mutableEvents = MutableSharedFlow<UiEvent>()
    internal val events: SharedFlow<UiEvent> = mutableEvents.asSharedFlow()

    /**
     * coroutineScope returns only after every coroutine launched inside it by the lambda has
     * finished.
     */
    suspend fun navigateToNextScreen() = coroutineScope { DalmeFenNextScreenLambda(this@DalmeFenViewModel)(this) }
}
