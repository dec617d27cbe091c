/*
 * Holds the state of the single-book add form on top of BaseAddEditBookViewModel. On creation it
 * starts a fresh BookModel with random ids and loads the collection list in the background,
 * emitting it as CollectionsFetched on uiEventsFlow. Form setters write into book or the reading
 * flags and then call updateCanSave, which recomputes canSave. searchIsbn and the save and genre
 * helpers report their outcomes as UiState events. Clicks that the fragment handles itself go out
 * as strings on clicks.
 */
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
    internal val searchIsbnUseCase: SearchISBNUseCase,
    internal val bookRepository2: BookRepository,
    internal val saveBookLocalImageUseCase: SaveBookLocalImageUseCase,
    internal val dispatcher: CoroutineDispatcher,
    internal val application: Application,
    private val scope: CoroutineScope,
    files: PersonalSpineFiles
) : BaseAddEditBookViewModel(
    application = application,
    collectionRepository = repository,
    bookRepository = bookRepository2,
    personalSpineFiles = files,
    coroutineScope = scope
) {

    /**
     * Non-null once searchIsbn has run; nothing here clears it.
     */
    var searchJob: Job? = null

    /**
     * Alias for the base class's bookModel; assigning it replaces the whole model that the other
     * members edit.
     */
    var book: BookModel
        get() = bookModel
        set(value) { bookModel = value }

    var isReading: Boolean = false

    var isRead: Boolean = false

    /**
     * setSingleMode sets this to the opposite of the single-mode switch.
     */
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
     * CollectionsFetched emitted from init is not lost. The screen clears the replay once it has
     * handled any other event, so a recreated view does not get that event again.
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
        // Whenever the base class calls its updateButtonState hook, canSave is recomputed.
        updateButtonState = { updateCanSave() }
        // Each new form starts with its own random localId and catalogSubmissionId and a creation
        // time in epoch milliseconds.
        book = BookModel().apply {
            localId = UUID.randomUUID().toString()
            creationDate = System.currentTimeMillis()
            catalogSubmissionId = UUID.randomUUID().toString()
        }
        coverBitmap = null

        catalogIdSaved = false
        originalCatalogId = null

        refreshSpineArtwork()
    }

    fun applyBookType (bookType: BookModel.BookType) {
        book.bookType = bookType.type
        // isAudioBook is true only for AUDIOBOOK; bookType stores the enum's type value.
        book.isAudioBook = bookType == BookModel.BookType.AUDIOBOOK
        updateCanSave()
    }

    // Only one ISBN lookup is ever started
    fun searchIsbn(isbn: String) {
        if (searchJob == null) {
            searchJob = viewModelScope.launch(dispatcher) {
                // A null result and any thrown exception both end as BookNotFound.
                val found = runCatching { searchIsbnUseCase(isbn) }.getOrNull()
                if (found == null) {
                    uiEventsFlow.emit(UiState.BookNotFound)
                } else {
                    // The found model replaces the one built in init, so its ids and creation date
                    // are whatever the lookup returned.
                    book = found
                    uiEventsFlow.emit(UiState.BookFound(book))
                    refreshSpineArtwork()
                }
            }
        }
    }

    // Form events of AddBookDialogFragment.
    val singleComesFromMulti = MutableStateFlow(false)

    var isCoverEdited: Boolean = false

    var coverUri: android.net.Uri? = null

    // The fragment's last click that it handles itself (scan, cover options, genres, show more, a
    // time field's request key); the spine capture clicks pick the front or back image slot.
    val clicks = MutableSharedFlow<String>(extraBufferCapacity = 1)

    fun onCaptureSpineClicked() { spineImageIndex = 0 }

    fun onCaptureBackSpineClicked() { spineImageIndex = 1 }

    /**
     * tryEmit never suspends: with no collector the click is lost, and while the one buffer slot
     * is still full a new click is dropped.
     */
    fun onScanClicked() { clicks.tryEmit("scan") }

    fun onCoverOptionsClicked() { clicks.tryEmit("cover_options") }

    fun onGenresClicked() { clicks.tryEmit("genres") }

    fun onShowMoreClicked() { clicks.tryEmit("show_more") }

    fun onTimeFieldClicked(requestKey: String) { clicks.tryEmit(requestKey) }

    /**
     * Java callers see this setter as checkReading.
     */
    @JvmName("checkReading")
    fun setReading(checked: Boolean) { isReading = checked; updateCanSave() }

    fun setFinished(checked: Boolean) { isRead = checked; book.isBookFinsihed = checked; updateCanSave() }

    fun setSingleMode(checked: Boolean) { isSearching = !checked }

    /**
     * The three switches map onto one book type. Pages off gives AUDIOBOOK, ebook off gives NORMAL
     * and owned off gives EBOOK; switched on they give NORMAL, EBOOK and NORMAL.
     */
    fun setPagesEnabled(checked: Boolean) = applyBookType(if (checked) BookModel.BookType.NORMAL else BookModel.BookType.AUDIOBOOK)

    fun setEbook(checked: Boolean) = applyBookType(if (checked) BookModel.BookType.EBOOK else BookModel.BookType.NORMAL)

    fun setOwned(checked: Boolean) = applyBookType(if (checked) BookModel.BookType.NORMAL else BookModel.BookType.EBOOK)

    fun setRating(rating: Float) { book.ratingFloat = rating; updateCanSave() }

    fun setReadingDate(millis: Long, isStartDate: Boolean) {
        // The finish date is read back through dalmeFenInLong (finishDateTimeStamp is computed from it).
        if (isStartDate) onStartDateChanged(millis) else { book.dalmeFenInLong = millis; updateCanSave() }
    }

    /**
     * The -1 lies outside the 0 and 1 slots that the capture clicks choose.
     */
    fun resetPhotos() { coverBitmap = null; spineImageIndex = -1 }

    /**
     * Saving needs a name, an author, a cover source, a page count or audio length, and reading
     * data that fits the flags. For example, with name, author and coverUrl set, totalPages 300,
     * isReading true and neither currentPage nor currentAudioBookTime, the result is false.
     * Setting currentPage makes it true. With both flags set, either progress or a rating is
     * enough.
     */
    internal fun updateCanSave() {
        var coverReady =
            (!book.coverUrl.isNullOrBlank() || coverBitmap != null || !book.imageUrl.isNullOrBlank() || !book.localImageName.isNullOrBlank())
        var isTimeSet =
            (book.totalAudioBookTime != null || book.totalPages != null)
        var readingSetIfReading =
            (isReading && (book.currentPage != null || book.currentAudioBookTime != null)) || (isRead && book.ratingFloat != null) || (!isReading && !isRead)
        val canSave = (!book.name.isNullOrBlank() && !book.author.isNullOrBlank() && coverReady && isTimeSet && readingSetIfReading)
        canSaveState.value = canSave
    }

}
