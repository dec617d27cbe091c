/*
 * Drives the main carousel screen: it loads the user's book list, the collection tabs and the
 * details of the book in focus, and turns user actions into use-case calls. Most public methods
 * launch a coroutine on DispatchersProvider.io() and publish results through postValue on
 * LiveData. Mutable fields such as currentBook, selectedCollectionId and pendingRefresh are shared
 * across these coroutines. initialize must run before loadBookList or a sort, because filterModel
 * is lateinit. Most book actions end by re-reading the current book and emitting a one-shot
 * Refresh event through userEventLive.
 */
package com.velrefen.draletra.ui.main.carousel.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.velrefen.draletra.DraletraApp
import com.velrefen.draletra.doNothing
import com.velrefen.draletra.dataStore.DataStoreManager
import com.velrefen.draletra.environment.DispatchersProvider
import com.velrefen.draletra.helpers.livedata.SingleLiveEvent
import com.velrefen.draletra.models.CollectionModel
import com.velrefen.draletra.models.FilterModel
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.repositories.BookRepository
import com.velrefen.draletra.repositories.CollectionRepository
import com.velrefen.draletra.ui.addBook.usecase.HasBooksLimitUseCase
import com.velrefen.draletra.ui.bookDetails.models.BookReviewState
import com.velrefen.draletra.ui.bookDetails.models.CollectionData
import com.velrefen.draletra.ui.booksImport.presentation.models.GoodreadsAuthenticationStatus
import com.velrefen.draletra.ui.main.carousel.models.BookDetailsData
import com.velrefen.draletra.ui.main.carousel.models.BookDetailsUserEvents
import com.velrefen.draletra.ui.main.carousel.models.BookListState
import com.velrefen.draletra.ui.main.carousel.models.BookUserEventCompleted
import com.velrefen.draletra.ui.main.carousel.models.GoodreadsState
import com.velrefen.draletra.ui.main.carousel.models.MainScreenCollectionsState
import com.velrefen.draletra.ui.main.carousel.models.MainScreenUserEvents
import com.velrefen.draletra.ui.main.carousel.usecase.BookBorrowUseCase
import com.velrefen.draletra.ui.main.carousel.usecase.BookDoNotFinishUseCase
import com.velrefen.draletra.ui.main.carousel.usecase.BookEndDateGoalUseCase
import com.velrefen.draletra.ui.main.carousel.usecase.BookGoalUseCase
import com.velrefen.draletra.ui.main.carousel.usecase.BookLendUseCase
import com.velrefen.draletra.ui.main.carousel.usecase.BookSorterUseCase
import com.velrefen.draletra.ui.main.carousel.usecase.BookTimeRemainingUseCase
import com.velrefen.draletra.ui.main.carousel.usecase.ChangeDefaultBookUseCase
import com.velrefen.draletra.ui.main.carousel.usecase.ChangeDefaultCollectionUseCase
import com.velrefen.draletra.ui.main.carousel.usecase.DeleteBookGoalUseCase
import com.velrefen.draletra.ui.main.carousel.usecase.DeleteBookUseCase
import com.velrefen.draletra.ui.main.carousel.usecase.FetchBookCollectionsUseCase
import com.velrefen.draletra.ui.main.carousel.usecase.FetchDefaultCollectionIdUseCase
import com.velrefen.draletra.ui.main.carousel.usecase.FetchReportWrapUpConfigurationUseCase
import com.velrefen.draletra.ui.main.carousel.usecase.GetBookStatsUseCase
import com.velrefen.draletra.ui.main.carousel.usecase.RateBookUseCase
import com.velrefen.draletra.ui.main.carousel.usecase.ReadBookAgainUseCase
import com.velrefen.draletra.ui.main.carousel.usecase.RestartBookUseCase
import com.velrefen.draletra.ui.main.carousel.usecase.SaveSessionUseCase
import com.velrefen.draletra.ui.main.carousel.usecase.ShowYearlyWrapUpUseCase
import com.velrefen.draletra.ui.main.carousel.usecase.UnfinishBookUseCase
import com.velrefen.draletra.ui.ratings.models.BookRatingsFetchType
import com.velrefen.draletra.ui.ratings.usecase.FetchRatingsForBookUseCase
import kotlinx.coroutines.launch
import com.velrefen.draletra.R

/**
 * Each action the screen supports has its own injected use case. AndroidViewModel supplies the
 * Application that buildCollectionNames uses to read localized strings.
 */
class MainCarouselViewModel(
    applicationContext: Application,
    private val bookGoalUseCase: BookGoalUseCase,
    private val bookTimeRemainingUseCase: BookTimeRemainingUseCase,
    private val fetchBookCollectionsUseCase: FetchBookCollectionsUseCase,
    private val getBookStatsUseCase: GetBookStatsUseCase,
    private val saveSessionUseCase: SaveSessionUseCase,
    private val rateBookUseCase: RateBookUseCase,
    private val borrowUseCase: BookBorrowUseCase,
    private val bookLendUseCase: BookLendUseCase,
    private val bookEndDateGoalUseCase: BookEndDateGoalUseCase,
    private val restartBookUseCase: RestartBookUseCase,
    private val bookDoNotFinishUseCase: BookDoNotFinishUseCase,
    private val unfinishBookUseCase: UnfinishBookUseCase,
    private val deleteBookUseCase: DeleteBookUseCase,
    private val bookSorterUseCase: BookSorterUseCase,
    private val changeDefaultBookUseCase: ChangeDefaultBookUseCase,
    private val fetchRatingsForBookUseCase: FetchRatingsForBookUseCase,
    private val readBookAgainUseCase: ReadBookAgainUseCase,
    private val hasBooksLimitUseCase: HasBooksLimitUseCase,
    private val showYearlyWrapUpUseCase: ShowYearlyWrapUpUseCase,
    private val fetchReportWrapUpConfigurationUseCase: FetchReportWrapUpConfigurationUseCase,
    private val changeDefaultCollectionUseCase: ChangeDefaultCollectionUseCase,
    private val fetchDefaultCollectionId: FetchDefaultCollectionIdUseCase,
    private val deleteBookGoalUseCase: DeleteBookGoalUseCase,
    private val dataStoreManager: DataStoreManager,
) : AndroidViewModel(applicationContext) {

    // The collection whose books are shown; loadBookList and fetchCollections treat a blank value
    // as no filter. It is overwritten by initialize and by filterBooksByCollection.
    private var selectedCollectionId: String = ""
    // The id passed in by initialize; when selectedCollectionId differs from it, loadBookList
    // takes the collection-filtered path.
    private var defaultCollectionId: String = ""
    private var maxBooks = 10
    // loadBookList and filterBooksByCollection read this, so calling them before initialize throws
    // UninitializedPropertyAccessException.
    private lateinit var filterModel: FilterModel

    // The book that detail loads and book events act on. loadBookDetails sets it when given a
    // non-null book, and loadBookCollections always sets it.
    var currentBook: BookModel? = null

    private val _bookCollections = MutableLiveData<List<CollectionModel>>()
    val bookCollectionsLive: LiveData<List<CollectionModel>> get() = _bookCollections

    private val _collectionsState = MutableLiveData<MainScreenCollectionsState>()
    val collectionsStateLive: LiveData<MainScreenCollectionsState> get() = _collectionsState

    private val _bookDetails = MutableLiveData<BookDetailsData>()
    val bookDetailsLive: LiveData<BookDetailsData> get() = _bookDetails

    // One-shot events pairing a book with what completed. The book is null for ShowPro and
    // AddBook, which need no book.
    private val _userEvent = SingleLiveEvent<Pair<BookModel?, BookUserEventCompleted>>()
    val userEventLive: LiveData<Pair<BookModel?, BookUserEventCompleted>> get() = _userEvent

    private val _bookList = MutableLiveData<BookListState>()
    val bookListLive: LiveData<BookListState> get() = _bookList

    private val _yearlyWrapUp = MutableLiveData<Boolean>()
    val yearlyWrapUpLive: LiveData<Boolean> get() = _yearlyWrapUp

    private val _reportWrapUp = MutableLiveData<Boolean>()
    val reportWrapUpLive: LiveData<Boolean> get() = _reportWrapUp

    private val _goodreadsState = MutableLiveData<GoodreadsState>()
    val goodreadsStateLive: LiveData<GoodreadsState> get() = _goodreadsState

    // Stores the screen configuration, restores the persisted selected collection, then starts the
    // list and collection loads. The loads run in separate coroutines, so they may finish in
    // either order.
    fun initialize(defaultCollectionId: String, filterModel: FilterModel, maxBooks: Int) {
        this.defaultCollectionId = defaultCollectionId
        this.filterModel = filterModel
        this.maxBooks = maxBooks

        // If no default collection id has been persisted, the selection falls back to blank, which
        // means unfiltered.
        selectedCollectionId = fetchDefaultCollectionId.getDefaultCollectionId() ?: ""

        // This must come after the assignments above, because the launched coroutine reads
        // filterModel and selectedCollectionId.
        loadBookList()
        fetchCollections()
    }

    fun setDefaultBook(defaultBook: BookModel) {
        changeDefaultBookUseCase.changeDefaultBook(defaultBook)
    }

    fun loadBookDetails(
        book: BookModel?,
        isPageSelected: Boolean,
        isWeekSelected: Boolean
    ) {
        // Passing null reuses the previous currentBook. The method returns without posting if
        // there is no current book or it has no localId.
        viewModelScope.launch(DispatchersProvider.io()) {
            book?.let { currentBook = it }
            val bookModel = currentBook ?: return@launch
            val bookId = bookModel.localId ?: return@launch

            // The returned pair is split: first becomes BookDetailsData.timeTillFinish and second
            // becomes goal, while the remaining-time result below goes into endTime.
            val goal = bookGoalUseCase.calculateGoal(bookModel.timeToFinish, bookId)

            // The marker string is used instead of an estimate when the current page is 0 or
            // below, for example before any page has been logged.
            val timeTillFinish =
                if (bookModel.currentPageNumber() <= 0) "NOT_ENOUGH_DATA" else bookTimeRemainingUseCase.calculateTimeRemaining(
                    bookModel.timeToFinish
                )

            // Stats are null when the book has no sessions, so the use case is not called with
            // empty data.
            val stats = if (bookModel.sessionList.isEmpty()) null else getBookStatsUseCase.getStats(
                bookModel,
                isPageSelected,
                isWeekSelected
            )

            val ratings = bookModel.localId?.let {
                fetchRatingsForBookUseCase.fetchRatings(it, BookRatingsFetchType.NORMAL)
            }

            // buildBookReviewState reads currentBook again at this point rather than using
            // bookModel.
            _bookDetails.postValue(
                BookDetailsData(
                    timeTillFinish = goal.first,
                    goal = goal.second,
                    endTime = timeTillFinish,
                    stats = stats,
                    ratings = ratings,
                    bookReviewState = buildBookReviewState()
                )
            )
        }
    }

    // Fetches books (capped for non-pro users with a limit), sorts them with the stored filter,
    // and posts Empty or Books. When a non-default collection is selected, it hands off to
    // filterBooksByCollection instead.
    fun loadBookList() {
        viewModelScope.launch(DispatchersProvider.io()) {
            val books = fetchBooksWithLimit()

            if (books.isEmpty()) {
                _bookList.postValue(BookListState.Empty)
                return@launch
            }

            // The sort happens before the collection check, so on the filtered path this result is
            // discarded and filterBooksByCollection fetches and sorts again.
            val sortedBooks = bookSorterUseCase.sortBooks(books, filterModel, selectedCollectionId)

            // Handle collection filtering
            val collectionId = selectedCollectionId
            // Example: selected "a", default "b" leads to filterBooksByCollection("a"). That call
            // posts its own state from another coroutine, so nothing is posted here.
            if (collectionId.isNotBlank() && collectionId != defaultCollectionId) {
                filterBooksByCollection(collectionId)
                return@launch
            }

            // Load the wrap-ups on the first load
            val state = if (sortedBooks.isEmpty()) {
                BookListState.Empty
            } else {
                // The wrap-up checks run once per ViewModel, on the first non-empty unfiltered
                // load. If earlier loads were empty or filtered, the flag stays true until such a
                // load happens.
                if (pendingRefresh) {
                    loadYearlyWrapUp()
                    loadReportWrapUp()
                    pendingRefresh = false
                }
                BookListState.Books(sortedBooks)
            }

            _bookList.postValue(state)
        }
    }

    // Starts true at construction, so the first qualifying loadBookList triggers the wrap-up
    // loads.
    private var pendingRefresh = true


    // Posts the collections ordered by orderInList, with the selected one marked as default. If
    // the selected collection no longer exists, it posts ForceRefresh instead.
    fun fetchCollections() {
        viewModelScope.launch(DispatchersProvider.io()) {
            val collections = CollectionRepository.getCollections(false).sortedBy { it.orderInList }

            // Selected collection no longer exists
            if (selectedCollectionId.isNotBlank() &&
                collections.none { it.localId == selectedCollectionId }
            ) {
                _collectionsState.postValue(
                    MainScreenCollectionsState.ForceRefresh(
                        collections
                    )
                )
                return@launch
            }

            // Mark selected collection as default
            collections.forEach { it.setDefault(false) }
            collections.find { it.localId == selectedCollectionId }?.setDefault(true)

            _collectionsState.postValue(MainScreenCollectionsState.Collections(collections))
        }
    }

    // The report and yearly wrap-up flags load in independent coroutines and post to separate
    // LiveData.
    private fun loadReportWrapUp() {
        viewModelScope.launch(DispatchersProvider.io()) {
            val state = fetchReportWrapUpConfigurationUseCase.fetchConfiguration()
            _reportWrapUp.postValue(state)
        }
    }

    private fun loadYearlyWrapUp() {
        viewModelScope.launch(DispatchersProvider.io()) {
            val state = showYearlyWrapUpUseCase.shouldShow()
            _yearlyWrapUp.postValue(state)
        }
    }

    // Switches the visible collection. The current book is saved as default first, the new
    // collection id is persisted, and the capped list is re-fetched and sorted for that
    // collection. An empty result posts EmptyCollection, which is distinct from the Empty used for
    // the unfiltered list.
    private fun filterBooksByCollection(collectionId: String) {
        viewModelScope.launch(DispatchersProvider.io()) {
            currentBook?.let { changeDefaultBookUseCase.changeDefaultBook(it) }

            selectedCollectionId = collectionId
            changeDefaultCollectionUseCase.changeDefaultCollection(collectionId)

            // The returned list is mutable, so the sorted result replaces its contents rather than
            // creating a new list.
            val books = fetchBooksWithLimit()

            // A blank id skips sorting, leaving the newest-first order from fetchBooksWithLimit.
            if (selectedCollectionId.isNotBlank()) {
                val sortedBooks =
                    bookSorterUseCase.sortBooks(books, filterModel, selectedCollectionId)
                books.clear()
                books.addAll(sortedBooks)
            }

            val state = if (books.isEmpty()) {
                BookListState.EmptyCollection
            } else {
                BookListState.Books(books, filteredByCollection = true)
            }

            _bookList.postValue(state)
        }
    }

    // Returns all books, newest creationDate first. For non-pro users with a limit, only the first
    // maxBooks of the limit model are kept, for example 15 books with a limit of 10 yields the 10
    // newest. The field maxBooks is not used here.
    private suspend fun fetchBooksWithLimit(): MutableList<BookModel> {
        val books = BookRepository.getBooks().sortedByDescending { it.creationDate }.toMutableList()
        val booksLimitModel = hasBooksLimitUseCase.getBooksLimit()
        if (!DraletraApp.isPro() && booksLimitModel.hasBooksLimit) {
            val limitedBooks = books.take(booksLimitModel.maxBooks)
            books.clear()
            books.addAll(limitedBooks)
        }
        return books
    }

    // Besides loading the collection names for the book, this makes it the currentBook for later
    // events.
    fun loadBookCollections(book: BookModel) {
        viewModelScope.launch(DispatchersProvider.io()) {
            currentBook = book
            val collections = fetchBookCollectionsUseCase.fetchCollectionNames(book)
            _bookCollections.postValue(collections)
        }
    }

    // A null or empty review yields NoReview, and any other text yields Review. Both carry the
    // current book, which may itself be null.
    private fun buildBookReviewState(): BookReviewState {
        val reviewText = currentBook?.review
        return if (reviewText.isNullOrEmpty()) {
            BookReviewState.NoReview(currentBook)
        } else {
            BookReviewState.Review(reviewText, currentBook)
        }
    }

    // Localized names of the built-in collections, passed to readAgain so the new copy can be
    // placed by name.
    private fun buildCollectionNames(): CollectionData.Names {
        val app = getApplication<Application>()
        return CollectionData.Names(
            app.getString(R.string.collecton_reading),
            app.getString(R.string.collection_finished),
            app.getString(R.string.to_read),
            app.getString(R.string.want_to_read),
            app.getString(R.string.do_not_finish),
        )
    }

    // Reloads the current book by localId and emits it as a Refresh event. Nothing is posted if
    // there is no current book or the repository returns null. Because this launches its own
    // coroutine, callers do not wait for it.
    fun refreshCurrentBook() {
        viewModelScope.launch(DispatchersProvider.io()) {
            currentBook?.let { book ->
                val updated = BookRepository.getBook(book.localId)
                updated?.let {
                    _userEvent.postValue(
                        Pair(
                            it,
                            BookUserEventCompleted.Refresh
                        )
                    )
                }
            }
        }
    }

    // Applies a book-detail action to currentBook. Events arriving when no book is current are
    // dropped. Most branches finish by calling refreshCurrentBook so the screen receives the
    // updated book.
    fun handleBookDetailsEvent(event: BookDetailsUserEvents) {
        viewModelScope.launch(DispatchersProvider.io()) {
            val current = currentBook ?: return@launch
            when (event) {
                is BookDetailsUserEvents.DeleteBook -> {
                    deleteBookUseCase.deleteBook(current)
                    // There is no refresh here, because the book is being deleted; the event
                    // carries the book as it was before deletion.
                    _userEvent.postValue(Pair(current, BookUserEventCompleted.Delete))
                }

                is BookDetailsUserEvents.Lend -> {
                    bookLendUseCase.lendBook(
                        current,
                        event.isLent,
                        event.personName
                    )
                    refreshCurrentBook()
                }

                is BookDetailsUserEvents.Borrow -> {
                    borrowUseCase.borrowBook(
                        current,
                        event.isBorrowed,
                        event.personName
                    )
                    refreshCurrentBook()
                }

                is BookDetailsUserEvents.EndDateGoal -> {
                    bookEndDateGoalUseCase.setEndDateGoal(
                        current,
                        event.endDate
                    )
                    refreshCurrentBook()
                }

                is BookDetailsUserEvents.StatsChanged -> {
                    // Nothing is changed for this event; it only triggers a reload of the book.
                    doNothing()
                    refreshCurrentBook()
                }

                is BookDetailsUserEvents.AddSession -> {
                    val completed = saveSessionUseCase.saveSession(
                        current,
                        event.pages,
                        event.duration,
                        event.date,
                        event.collectionNames,
                        event.isFinished
                    )
                    // saveSession returns an event only when the session leads to a completion
                    // worth reporting. The book is refreshed either way.
                    if (completed != null) {
                        _userEvent.postValue(Pair(current, completed))
                    }
                    refreshCurrentBook()
                }

                is BookDetailsUserEvents.RefreshBook -> {
                    doNothing()
                    refreshCurrentBook()
                }

                is BookDetailsUserEvents.DeleteBookGoal -> {
                    deleteBookGoalUseCase.deleteGoal(current)
                    refreshCurrentBook()
                }

                is BookDetailsUserEvents.Unfinish -> {
                    unfinishBookUseCase.unfinishBook(
                        current,
                        event.collectionNames
                    )
                    refreshCurrentBook()
                }

                is BookDetailsUserEvents.DoNotFinish -> {
                    bookDoNotFinishUseCase.markDoNotFinish(
                        current,
                        event.collectionNames
                    )
                    refreshCurrentBook()
                }

                is BookDetailsUserEvents.Restart -> {
                    restartBookUseCase.restartBook(
                        current,
                        event.collectionNames,
                    )
                    refreshCurrentBook()
                }

                is BookDetailsUserEvents.Rate -> {
                    rateBookUseCase.rateBook(
                        current,
                        event.rating,
                        event.tags,
                        event.collectionNames
                    )
                    refreshCurrentBook()
                }

                is BookDetailsUserEvents.ReadAgain -> {
                    // Reading again creates a new book, so the same book limit as AddBook applies.
                    // When the limit is reached, ShowPro is posted and no copy is made.
                    val limit = hasBooksLimitUseCase.getBooksLimit()
                    if (limit.hasBooksLimit && !limit.canAddMoreBooks) {
                        _userEvent.postValue(Pair(null, BookUserEventCompleted.ShowPro))
                        return@launch
                    }

                    val newBook = readBookAgainUseCase.readAgain(current, buildCollectionNames())
                    // The new copy is emitted instead of the current book, and currentBook is not
                    // changed here.
                    _userEvent.postValue(Pair(newBook, BookUserEventCompleted.ReadAgainBook))
                }
            }
        }
    }

    // Handles list-level actions: adding a book (gated by the book limit), re-sorting, and
    // switching collections.
    fun handleMainScreenEvent(event: MainScreenUserEvents) {
        viewModelScope.launch(DispatchersProvider.io()) {
            when (event) {
                is MainScreenUserEvents.AddBook -> {
                    val limit = hasBooksLimitUseCase.getBooksLimit()
                    if (limit.hasBooksLimit && !limit.canAddMoreBooks) {
                        _userEvent.postValue(Pair(null, BookUserEventCompleted.ShowPro))
                        return@launch
                    }
                    _userEvent.postValue(Pair(null, BookUserEventCompleted.AddBook))
                }

                is MainScreenUserEvents.SortBooks -> {
                    // The event's filter is used only for this sort. The stored filterModel that
                    // loadBookList uses is left unchanged, and the state is marked as filtered by
                    // collection.
                    val sortedBooks =
                        bookSorterUseCase.sortBooks(null, event.filterModel, selectedCollectionId)
                    val state = if (sortedBooks.isEmpty()) {
                        BookListState.Empty
                    } else {
                        BookListState.Books(sortedBooks, filteredByCollection = true)
                    }
                    _bookList.postValue(state)
                }

                is MainScreenUserEvents.FilterBooksByCollection -> {
                    // This launches a further coroutine, so the event's own coroutine finishes
                    // without waiting for the list.
                    filterBooksByCollection(event.collectionId)
                }
            }
        }
    }

    // Compares the restored selection with the id passed to initialize, and also reflects any
    // later collection switch.
    fun isDefaultCollectionSelected() = selectedCollectionId == defaultCollectionId

    // Non-pro users always get SHOW_PRO whatever their sign-in status. For pro users, SIGNED_OUT
    // shows the import dialog, and any other status shows the authenticated dialog.
    fun loadGoodreadsState() {
        viewModelScope.launch(DispatchersProvider.io()) {
            val authenticationStatus = dataStoreManager.getGoodreadsAuthenticationStatus()
            when {
                !DraletraApp.isPro() -> {
                    _goodreadsState.postValue(GoodreadsState.SHOW_PRO)
                }

                authenticationStatus == GoodreadsAuthenticationStatus.SIGNED_OUT -> {
                    _goodreadsState.postValue(GoodreadsState.SHOW_IMPORT_DIALOG)
                }

                else -> {
                    _goodreadsState.postValue(GoodreadsState.SHOW_AUTHENTICATED_DIALOG)
                }
            }
        }
    }

    companion object

}
