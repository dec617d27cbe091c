/*
 * Keeps the book copy being edited and publishes the dialog's UI events. `bookModel` and
 * `updateButtonState` come from `BaseAddEditBookViewModel`; `init` replaces `updateButtonState` so
 * each setter ends by emitting `ChangeButtonState`. All events share one flow with a replay of
 * one, so a collector that subscribes late still receives the latest event. `saveBook` emits
 * `BookEdited` carrying the current copy.
 */
package com.velrefen.draletra.ui.editBook

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.velrefen.draletra.book_spine.data.PersonalSpineFiles
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.repositories.BookRepository
import com.velrefen.draletra.repositories.CollectionRepository
import com.velrefen.draletra.ui.addBook.usecase.SaveBookLocalImageUseCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit

class EditBookViewModel(
    collectionRepository: CollectionRepository,
    bookRepository: BookRepository,
    internal val saveBookLocalImageUseCase: SaveBookLocalImageUseCase,
    internal val application: Application,
    val ioDispatcher: CoroutineDispatcher,
    private val scope: CoroutineScope,
    spineFiles: PersonalSpineFiles,
) : BaseAddEditBookViewModel(
        application,
        collectionRepository,
        bookRepository,
        spineFiles,
        scope,
    ) {
    /**
     * With `replay = 1` the newest event is held for new subscribers, and `tryEmit` on this flow
     * never suspends the caller.
     */
    val _uiEvents = MutableSharedFlow<UiState>(replay = 1)
    val uiEventsFlow = _uiEvents.asSharedFlow()

    init {
        // Save is enabled only when a current page or a current audio time is set. For example,
        // page 0 counts as set, while a name change alone never enables the button.
        updateButtonState = {
            val stateTime = bookModel.currentAudioBookTime
            val statePage = bookModel.currentPage
            val isButtonEnabled = statePage != null || stateTime != null
            _uiEvents.tryEmit(UiState.ChangeButtonState(isButtonEnabled))
        }
    }

    fun setBookName(name: String) {
        // Surrounding spaces are removed, so "  Dune " is stored as "Dune".
        bookModel.name = name.trim()
        updateButtonState()
    }

    fun setBookAuthor(author: String) {
        bookModel.author = author.trim()
        updateButtonState()
    }

    // An audiobook's total is a duration from the time picker, otherwise a page count.
    fun setTotalPages(input: String) = onPagesOrDurationInput(input, bookModel.isAudioBook)

    fun setProgressOrPercentagePage(text: String) {
        if (bookModel.isAudioBook) {
            // A zero or unreadable duration clears the time, e.g. 1h 30m gives 5,400,000 ms.
            val (hours, minutes) = parseDuration(text)
            bookModel.currentAudioBookTime = (TimeUnit.HOURS.toMillis(hours.toLong()) +
                    TimeUnit.MINUTES.toMillis(minutes.toLong())).takeIf { it > 0 }
        } else {
            // Text that is not a whole number clears the page, so "12a" becomes null and can turn
            // the save button off.
            bookModel.currentPage = text.toIntOrNull()
        }
        updateButtonState()
    }

    fun saveBook() {
        // `emit` runs on `viewModelScope`, so the event is dropped if the view model is cleared
        // first.
        viewModelScope.launch {
            _uiEvents.emit(UiState.BookEdited(bookModel))
        }
    }

    /**
     * Every event the dialog collects, from loading and collection results to the save-button
     * state.
     */
    sealed class UiState {
        data class Error(val message: String) : UiState()
        data class BookFetched(val book: BookModel) : UiState()
        data object BookNotFound : UiState()
        data class BookEdited(val book: BookModel) : UiState()
        data class ChangeButtonState(val enabled: Boolean) : UiState()
        data class CollectionsFetched(
            val allCollections: List<*>,
            val bookCollectionsText: String,
        ) : UiState()

        data class SelectedCollectionsSaved(
            val collections: String,
        ) : UiState()

        data class GenresSaved(
            val genres: String,
        ) : UiState()
    }
}
