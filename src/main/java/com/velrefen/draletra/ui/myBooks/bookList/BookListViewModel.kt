/*
 * Holds the book list screen's data. It fetches the accessible books, caches the full list, and
 * publishes a filtered and sorted copy as UiState. It sends one-off UiEvents for dialogs and
 * deletions. Every reload goes through loadBooks, which cancels the previous load, so only the
 * newest fetch writes state. A search re-filters only the cached list. Deletion is handed to
 * ClearSearchCoroutine, which removes the books on the dispatcher, clears the query, reloads, and
 * then emits BooksDeleted.
 */
package com.velrefen.draletra.ui.myBooks.bookList

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.repositories.BookRepository
import com.velrefen.draletra.ui.addBook.usecase.ShouldShowAddBookPaywallUseCase
import com.velrefen.draletra.ui.myBooks.usecase.FetchAccessibleBooksUseCase
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class BookListViewModel(
    internal val repository: BookRepository,
    shouldShowAddBookPaywallUseCase: ShouldShowAddBookPaywallUseCase,
    internal val dispatcher: CoroutineDispatcher,
    private val fetchAccessibleBooks: FetchAccessibleBooksUseCase,
) : ViewModel() {

    sealed class UiState {
        data object Loading : UiState()
        data object Empty : UiState()
        /**
         * needsPro keeps its false default, because applyFilterAndSort never sets it.
         */
        data class Content(val books: List<BookModel>, val needsPro: Boolean = false) : UiState()
    }

    private val mutableUiState = MutableStateFlow<UiState>(UiState.Loading)

    val uiState = mutableUiState.asStateFlow()

    sealed class UiEvent {
        data object ShowAddBookDialog : UiEvent()
        data object ShowProDialog : UiEvent()
        data object BooksDeleted : UiEvent()
    }

    /**
     * With no replay and no buffer, emit waits for active collectors, and an event emitted while
     * nobody collects is dropped.
     */
    internal val events = MutableSharedFlow<UiEvent>()

    val eventFlow = events.asSharedFlow()

    /**
     * The full, unfiltered result of the last successful fetch; every filter starts from this
     * list.
     */
    private var books: List<BookModel> = emptyList()

    /**
     * Assigning this field directly does not re-filter anything; the change shows only at the next
     * search or loadBooks.
     */
    var searchQuery: String = ""

    var sortOrder: BookListSort = BookListSort.ADD_DATE

    private var loadJob: Job? = null

    init {
        // Loading starts as soon as the view model is created.
        loadBooks()
    }

    private fun applyFilterAndSort() {
        // Empty is chosen only when no books exist at all. A query that matches nothing gives
        // Content with an empty list instead, for example the books "Dune" and the query "x".
        if (books.isEmpty()) {
            mutableUiState.value = UiState.Empty
            return
        }

        val filtered = if (searchQuery.isBlank()) {
            books
        } else {
            // Matching is a case-insensitive substring test on the name or the author, and a null
            // field never matches. For example, the query "Tol" matches the author "J. R. R.
            // Tolkien".
            val query = searchQuery.lowercase()
            books.filter { book ->
                book.name?.lowercase()?.contains(query) == true ||
                        book.author?.lowercase()?.contains(query) == true
            }
        }

        val sorted = sortOrder.sort(filtered)

        mutableUiState.value = UiState.Content(sorted)
    }

    fun search(query: String?) {
        // A null query counts as empty, so every book is shown.
        searchQuery = query.orEmpty()
        applyFilterAndSort()
    }

    /** An edited or added book is read back with the whole list. */
    fun onBookEdited(localId: String) = loadBooks()

    /**
     * The book passed in is not used; the whole list is fetched again.
     */
    fun addBook(book: BookModel) = loadBooks()

    /** The add-book button: the screen opens the add-book form. */
    fun onAddBookClicked() = viewModelScope.launch { events.emit(UiEvent.ShowAddBookDialog) }

    fun deleteBooks(bookIds: List<String>) =
        viewModelScope.launch { ClearSearchCoroutine(this@BookListViewModel, books.filter { it.localId in bookIds })() }

    fun loadBooks() {
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            // Each reload shows Loading first, even when the screen already has content.
            mutableUiState.value = UiState.Loading
            try {
                val fetched = fetchAccessibleBooks()
                // If this job was cancelled during the fetch, the result is dropped, so a load
                // that has been replaced cannot overwrite books.
                ensureActive()
                books = fetched
                applyFilterAndSort()
            } catch (e: CancellationException) {
                // Cancellation is rethrown, so it is not recorded as a failure and does not become
                // Empty.
                throw e
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
                // A failed fetch shows Empty, but books keeps its previous contents for later
                // searches.
                mutableUiState.value = UiState.Empty
            }
        }
    }


}
