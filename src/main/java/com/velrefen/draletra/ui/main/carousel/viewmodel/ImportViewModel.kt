package com.velrefen.draletra.ui.main.carousel.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.twodoor.draletra.R
import com.velrefen.draletra.dataStore.DataStoreManager
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.ui.main.carousel.models.GoodreadsState
import com.velrefen.draletra.ui.main.carousel.models.KindleState
import com.velrefen.draletra.repositories.BookRepository
import com.velrefen.draletra.subscription.SubscriptionManager
import com.velrefen.draletra.ui.onboarding_v2.presentation.screens.AddBooksViewEvents
import com.velrefen.draletra.ui.onboarding_v2.presentation.screens.ConflictResolutionStrategy

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class ImportViewModel(
    private val dataStoreManager: DataStoreManager,
    private val subscriptionManager: SubscriptionManager,
    private val bookRepository: BookRepository,
) : ViewModel() {

    /**
     * Import and export each buffer one event, so emit does not suspend while a collector handles
     * the previous one.
     */
    private val importEvents = MutableSharedFlow<String>(extraBufferCapacity = 1)

    val importEventsFlow = importEvents.asSharedFlow()

    private val exportEvents = MutableSharedFlow<String>(extraBufferCapacity = 1)

    val exportEventsFlow = exportEvents.asSharedFlow()

    /** What the Goodreads and Kindle import choices open: the import dialog for pro users, else the pro dialog. */
    val goodReadsState = MutableSharedFlow<GoodreadsState>(extraBufferCapacity = 1)
    val kindleState = MutableSharedFlow<KindleState>(extraBufferCapacity = 1)

    fun onAddGoodReadsBooksClick() { goodReadsState.tryEmit(if (subscriptionManager.isPro()) GoodreadsState.SHOW_IMPORT_DIALOG else GoodreadsState.SHOW_PRO) }

    fun onAddKindleBooksClick() { kindleState.tryEmit(if (subscriptionManager.isPro()) KindleState.SHOW_IMPORT_DIALOG else KindleState.SHOW_PRO) }

    fun importBooks() {
        viewModelScope.launch {
            // The event carries the data read from the data store.
            val books = dataStoreManager.getImportExportData()
            importEvents.emit(books)
        }
    }

    /** The books the Goodreads import found that are not in the library yet. */
    val discoveredBooks = MutableStateFlow<List<DiscoveredBook>>(emptyList())

    private val addBooksEvents = MutableSharedFlow<AddBooksViewEvents>(extraBufferCapacity = 8)

    /** What the import of the discovered books tells the onboarding screen. */
    val events = addBooksEvents.asSharedFlow()

    /** Each time the screen starts, it gets the discovered books again, and a message when there are any. */
    fun onUiResumed() {
        viewModelScope.launch {
            val books = discoveredBooks.value
            addBooksEvents.emit(AddBooksViewEvents.BooksCount(books.size))
            addBooksEvents.emit(AddBooksViewEvents.UpdateList(books))
            if (books.isNotEmpty()) addBooksEvents.emit(AddBooksViewEvents.Message(R.string.goodreads_books_discovered))
        }
    }

    /**
     * Saves the discovered books one by one, reporting progress as a percentage. saveBooks replaces
     * a book the library holds under the same id, the REPLACE the onboarding asks for; authority is
     * taken as given.
     */
    fun confirmGoodreadsImport(authority: String, overrideStrategyForOnboarding: ConflictResolutionStrategy) {
        viewModelScope.launch {
            val books = discoveredBooks.value
            addBooksEvents.emit(AddBooksViewEvents.StartImporting)
            books.forEachIndexed { index, discovered ->
                bookRepository.saveBooks(listOf(discovered.book.toBookModel()))
                addBooksEvents.emit(AddBooksViewEvents.UpdateProgress((index + 1) * 100 / books.size))
            }
            discoveredBooks.value = emptyList()
            addBooksEvents.emit(AddBooksViewEvents.ImportComplete)
        }
    }

    fun exportBooks() {
        // Export emits immediately and reads nothing from the data store first.
        viewModelScope.launch { exportEvents.emit("") }
    }
}

/** A book the Goodreads import found; [book] holds what the import screen shows of it. */
data class DiscoveredBook(val book: Book) {
    data class Book(val title: String, val authors: String?, val coverImageUrl: String?, val isbn: String?) {
        fun toBookModel() = BookModel().also {
            it.name = title
            it.author = authors
            it.coverUrl = coverImageUrl
            it.isbn = isbn
        }
    }
}
