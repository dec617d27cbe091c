package com.velrefen.draletra.ui.addBook.single

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.velrefen.draletra.book_spine.data.PersonalSpineFiles
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.repositories.BookRepository
import com.velrefen.draletra.repositories.CollectionRepository
import com.velrefen.draletra.ui.addBook.multiple.usecase.SearchISBNUseCase
import com.velrefen.draletra.ui.addBook.usecase.SaveBookLocalImageUseCase
import com.velrefen.draletra.ui.editBook.BaseAddEditBookViewModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import java.util.UUID

class AddBookViewModel(
    repository: CollectionRepository,
    private val searchIsbnUseCase: SearchISBNUseCase,
    internal val bookRepository2: BookRepository,
    internal val saveBookLocalImageUseCase: SaveBookLocalImageUseCase,
    private val dispatcher: CoroutineDispatcher,
    internal val application: Application,
    private val scope: CoroutineScope,
    files: PersonalSpineFiles
) : BaseAddEditBookViewModel(
    context = application,
    collectionRepository = repository,
    bookRepository = bookRepository2,
    files = files,
    viewModelScope = scope
) {

    var searchJob: Job? = null

    var isReading: Boolean = false

    var isRead: Boolean = false

    var isSearching: Boolean = false

    var isScanning: Boolean = false

    sealed class UiState {

        data class BookSaved(val bookModel: BookModel) : UiState()

        data class BookFound(val bookModel: BookModel) : UiState()

        data object BookNotFound : UiState()

        data class Error(val header: Int, val body: Int) : UiState()

        data class CollectionsFetched(val collections: List<*>) : UiState()

        data class SelectedCollectionsSaved(val collections: String) : UiState()

        data class GenresSaved(val genres: String) : UiState()

    }

    /**
     * replay = 1 keeps the latest state for a collector that subscribes late, so
     * CollectionsFetched emitted from init is not lost.
     */
    internal val uiEventsFlow = MutableSharedFlow<UiState>(replay = 1)
    val uiEvents = uiEventsFlow.asSharedFlow()

    internal val canSaveState = MutableStateFlow(false)
    val canSave = canSaveState.asStateFlow()

    init {
        viewModelScope.launch(dispatcher) {
            val collections = loadCollectionList()
            uiEventsFlow.emit(UiState.CollectionsFetched(collections))
        }
        // Route the base class's button-state hook here so canSave is recomputed when form fields
        // change.
        updateButtonState = { updateCanSave() }
        // Each new view model starts from a fresh BookModel with random ids and the current time
        // as creation date.
        book = BookModel().apply {
            localId = UUID.randomUUID().toString()
            creationDate = System.currentTimeMillis()
            catalogSubmissionId = UUID.randomUUID().toString()
        }
        coverBitmap = null

        catalogIdSaved = false
        originalCatalogId = null

        updateSpineArtwork()
    }

    fun applyBookType (bookType: BookModel.BookType) {
        book.bookType = bookType.type
        // audioBook follows the type, so it never disagrees with bookType.
        book.audioBook = bookType == BookModel.BookType.AUDIOBOOK
        updateCanSave()
    }

    // Only one ISBN lookup is ever started
    fun searchIsbn(isbn: String) {
        // The job is never cleared, so later calls are ignored even after a not-found result.
        if (searchJob == null) {
            searchJob = viewModelScope.launch(dispatcher) {
                val found = searchIsbnUseCase.searchISBN(isbn)
                if (found == null) {
                    uiEventsFlow.emit(UiState.BookNotFound)
                } else {
                    // The found model replaces the draft built in init, including its ids.
                    book = found
                    uiEventsFlow.emit(UiState.BookFound(book))
                    updateSpineArtwork()
                }
            }
        }
    }

    internal fun updateCanSave() {
        // Any one cover source is enough.
        var coverReady =
            (!book.coverUrl.isNullOrBlank() || coverBitmap != null || !book.imageUrl.isNullOrBlank() || !book.localImageName.isNullOrBlank())
        var isTimeSet =
            (book.totalAudioBookTime != null || book.totalPages != null)
        // Reading needs progress (page or time), read needs a rating, and neither flag needs
        // nothing. For example, isReading with only totalPages set stays false until currentPage
        // is set.
        var readingSetIfReading =
            (isReading && (book.currentPage != null || book.currentAudioBookTime != null)) || (isRead && book.ratingFloat != null) || (!isReading && !isRead)
        // Name and author must be non-blank, as well as the three checks above.
        val canSave = (!book.name.isNullOrBlank() && !book.author.isNullOrBlank() && coverReady && isTimeSet && readingSetIfReading)
        canSaveState.value = canSave
    }

}
