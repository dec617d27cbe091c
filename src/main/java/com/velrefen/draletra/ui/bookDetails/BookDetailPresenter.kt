/*
 * Drives the book-detail screen. It loads one book by its local id on the IO dispatcher, keeps it
 * in currentBook, and sends the book's details, ratings, character summary, collection names and
 * goal timing to the view on the main dispatcher. User actions such as lending, rating, logging a
 * session, toggling do-not-finish or setting a goal reminder change that book through the
 * repositories and use cases. Several of these actions end by calling updateBookStatus, which
 * rebuilds the screen from stored data. Most actions need updateBookStatus to have set currentBook
 * first and do nothing while it is null. The small SuspendCall classes at the end each wrap a view
 * update, so coroutines or basicCoroutineParallelCall can run them.
 */
package com.velrefen.draletra.ui.bookDetails

import android.app.Application
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import android.text.format.DateUtils
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import com.velrefen.draletra.R
import com.velrefen.draletra.base.BasePresenter
import com.velrefen.draletra.events.RefreshBookListEvent
import com.velrefen.draletra.formatDateDayMonthYear
import com.velrefen.draletra.formatDurationHm
import com.velrefen.draletra.formatDurationShort
import com.velrefen.draletra.models.CollectionModel
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.repositories.AchievementsRepository
import com.velrefen.draletra.repositories.BookRepository
import com.velrefen.draletra.repositories.CollectionRepository
import com.velrefen.draletra.trimmedBeforeComma
import com.velrefen.draletra.ui.addBook.usecase.HasBooksLimitUseCase
import com.velrefen.draletra.ui.bookDetails.models.BookReviewState
import com.velrefen.draletra.ui.bookDetails.models.CollectionData
import com.velrefen.draletra.ui.bookDetails.usecase.AddBookToCollectionUseCase
import com.velrefen.draletra.ui.bookDetails.usecase.FetchPdfSummaryDataUseCase
import com.velrefen.draletra.ui.bookDetails.usecase.FetchStatsSelectionUseCase
import com.velrefen.draletra.ui.bookDetails.usecase.GeneratePdfSummaryUseCase
import com.velrefen.draletra.ui.lansaLix.domain.usecase.FetchLansaLixSummaryUseCase
import com.velrefen.draletra.ui.lansaLix.presentation.mapper.BookCharacterUiMapper
import com.velrefen.draletra.ui.lansaLix.presentation.models.LansaLixSummaryUi
import com.velrefen.draletra.ui.main.carousel.usecase.DeleteBookGoalUseCase
import com.velrefen.draletra.ui.main.carousel.usecase.GetBookStatsUseCase
import com.velrefen.draletra.ui.main.carousel.usecase.ReadBookAgainUseCase
import com.velrefen.draletra.ui.main.carousel.usecase.SaveSessionUseCase
import com.velrefen.draletra.ui.main.carousel.usecase.SaveStatsSelectionUseCase
import com.velrefen.draletra.ui.ratings.models.RatingModel
import com.velrefen.draletra.ui.ratings.usecase.FetchRatingsForBookUseCase
import com.velrefen.draletra.ui.ratings.usecase.SaveRatingsForBookUseCase
import java.io.File
import java.util.Date
import kotlin.math.roundToLong
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

class BookDetailPresenter(
    bookRepo: BookRepository,
    addBookToCollectionUseCase: AddBookToCollectionUseCase,
    saveSessionUseCase: SaveSessionUseCase,
    saveRatingsForBookUseCase: SaveRatingsForBookUseCase,
    fetchRatingsForBookUseCase: FetchRatingsForBookUseCase,
    getBookStatsUseCase: GetBookStatsUseCase,
    hasBooksLimitUseCase: HasBooksLimitUseCase,
    readBookAgainUseCase: ReadBookAgainUseCase,
    bookGoalUseCase: DeleteBookGoalUseCase,
    fetchLansaLixSummaryUseCase: FetchLansaLixSummaryUseCase,
    uiMapper: BookCharacterUiMapper,
    pdfSummaryDataUseCase: FetchPdfSummaryDataUseCase,
    fetchStatsSelectionUseCase: FetchStatsSelectionUseCase,
    saveStatsSelectionUseCase: SaveStatsSelectionUseCase,
    invokePdfSummaryUseCase: GeneratePdfSummaryUseCase,
    achievementsRepo: AchievementsRepository,
    collectionRepo: CollectionRepository,
    iO: CoroutineDispatcher,
    default: CoroutineDispatcher,
    main: CoroutineDispatcher,
    val application: Application
) : BaseParallelPresenter<BookDetailContract.View>(), BookDetailContract.Presenter<BookDetailContract.View>, KoinComponent {

    // The Koin definition passes the constructor arguments by these names; the members keep the
    // names the presenter's code and its helpers use.
    val bookRepository: BookRepository = bookRepo
    val addBookToCollectionUseCase: AddBookToCollectionUseCase = addBookToCollectionUseCase
    val saveSessionUseCase: SaveSessionUseCase = saveSessionUseCase
    val saveRatingsForBookUseCase: SaveRatingsForBookUseCase = saveRatingsForBookUseCase
    val fetchRatingsForBookUseCase: FetchRatingsForBookUseCase = fetchRatingsForBookUseCase
    val getBookStatsUseCase: GetBookStatsUseCase = getBookStatsUseCase
    val hasBooksLimitUseCase: HasBooksLimitUseCase = hasBooksLimitUseCase
    val readBookAgainUseCase: ReadBookAgainUseCase = readBookAgainUseCase
    val deleteBookGoalUseCase: DeleteBookGoalUseCase = bookGoalUseCase
    val fetchLansaLixSummaryUseCase: FetchLansaLixSummaryUseCase = fetchLansaLixSummaryUseCase
    val bookCharacterUiMapper: BookCharacterUiMapper = uiMapper
    val fetchPdfSummaryDataUseCase: FetchPdfSummaryDataUseCase = pdfSummaryDataUseCase
    val fetchStatsSelectionUseCase: FetchStatsSelectionUseCase = fetchStatsSelectionUseCase
    val saveStatsSelectionUseCase: SaveStatsSelectionUseCase = saveStatsSelectionUseCase
    val generatePdfSummaryUseCase: GeneratePdfSummaryUseCase = invokePdfSummaryUseCase
    val achievementsRepository: AchievementsRepository = achievementsRepo
    val collectionRepository: CollectionRepository = collectionRepo
    /**
     * The IO dispatcher runs most repository and use-case calls and the main dispatcher runs the
     * view calls. Only saveRatings uses the default dispatcher.
     */
    val ioDispatcher: CoroutineDispatcher = iO
    val mainDispatcher: CoroutineDispatcher = main
    val defaultDispatcher: CoroutineDispatcher = default



    /**
     * The book the screen shows. Only updateBookStatus assigns it, from a fresh repository read,
     * so it stays null until the first load finds a book.
     */
    var currentBook: BookModel? = null
    /**
     * Holds the collections last read by loadCollectionsAndRefresh, which replaces the whole list.
     * showCollectionNames uses it to turn the book's collection ids into names.
     */
    val collectionModels: MutableList<CollectionModel> = mutableListOf()

    /**
     * Reloads the book from the repository and rebuilds the whole screen. A null id is looked up
     * as an empty id, and an id with no stored book ends the coroutine with nothing changed. The
     * character summary and the collections load in their own coroutines, so they may reach the
     * view before or after the book itself.
     */
    override fun updateBookStatus(bookId: String?, doNotFinish: Boolean) {
        CoroutineScope(ioDispatcher).launch {
            val bookModel = bookRepository.findBookByLocalId(bookId ?: "") ?: return@launch
            // currentBook must be set before loadLansaLix and scheduleFinishReminder run, because
            // both read its localId instead of taking the book as an argument.
            currentBook = bookModel
            loadLansaLix()

            // The type check is false when no view is attached, so the message is skipped then.
            if (doNotFinish && getView() is BookDetailContract.View) {
                withContext(mainDispatcher) {
                    (getView() as BookDetailContract.View).showDoNotFinishMessage()
                }
            }

            // With no collection ids, the collection list is reloaded before names are shown.
            // A book in collections is matched against the list read now, as LoadBookDetails does
            // at each load: a cached list may not have been read on this screen, or may miss a
            // collection created since it was read.
            if (bookModel.collectionsId.isNullOrEmpty()) {
                loadCollectionsAndRefresh(bookModel)
            } else {
                loadCollectionsAndRefresh(bookModel)
            }

            // The book's timeToFinish goes in as the duration to spread over the remaining days.
            // The target date comes from the stored goal reminder.
            scheduleFinishReminder(bookModel.timeToFinish)
            // The review or read time and the counts are shown by BookDetailsViewUpdater; the loaded
            // book and its given ratings are bound by showBookWithCharacters.
            val ratings = fetchRatingsForBookUseCase(bookModel.localId.orEmpty()).givenRatings
            withContext(mainDispatcher) {
                BookDetailsViewUpdater(this@BookDetailPresenter, bookModel.currentPageNumber(), bookModel.readTimeMilli, bookModel, bookModel.quoteList, false)()
                getView()?.showBookWithCharacters(bookModel, ratings)
            }
        }
    }

    /**
     * Marks the stored book as not finished and clears its rating, float rating and
     * dalmeFenInLong. It then rebuilds the book's collection membership with the current names. It
     * works on the book read by id, not on currentBook, and stops if the id is unknown.
     */
    fun resetDalmeFen(localId: String) {
        CoroutineScope(mainDispatcher).launch {
            val book = bookRepository.findBookByLocalId(localId) ?: return@launch

            book.isBookFinsihed = false
            book.rating = null
            book.ratingFloat = null
            book.dalmeFenInLong = null

            // saveBook starts its own IO coroutine and returns at once, so the next step does not
            // wait for the save.
            saveBook(book)

            addBookToCollectionUseCase.createCollections(
                listOf(book),
                collectionNames()
            )

            getView()?.showEmptyCharacters()
        }
    }

    /**
     * Does nothing until currentBook has a localId. The summary is fetched and mapped on IO and
     * tagged with the book's id. Only the view call moves to the main dispatcher.
     */
    fun loadLansaLix() {
        currentBook?.localId?.let { localId ->
            CoroutineScope(ioDispatcher).launch {
                val summary = fetchLansaLixSummaryUseCase.fetchSummary(localId)
                val model = bookCharacterUiMapper.mapSummary(summary).apply {
                    bookId = localId
                }

                withContext(mainDispatcher) {
                    getView()?.showCharactersSummary(model)
                }
            }
        }
    }

    /**
     * Stores the reminder on currentBook and waits for the save, so scheduleFinishReminder and the
     * reload read the new value. With no current book the save is skipped.
     */
    fun setGoalReminder(reminder: Long?) {
        CoroutineScope(mainDispatcher).launch {
            currentBook?.goalReminder = reminder
            currentBook?.let { book ->
                withContext(ioDispatcher) {
                    bookRepository.saveBooks(listOf(book))
                }
            }

            scheduleFinishReminder(currentBook?.timeToFinish)
            // The full reload runs scheduleFinishReminder a second time.
            updateBookStatus(currentBook?.localId, false)
        }
    }

    /**
     * Reads the reminder timestamp saved for the current book and passes it, with the duration, to
     * RefreshTimeToFinish on the main dispatcher. A missing stamp becomes 0, which makes
     * RefreshTimeToFinish call hideContent.
     */
    private suspend fun scheduleFinishReminder(timeToFinish: Long?) {
        val bookId = currentBook?.localId ?: return
        val currentStamp = bookRepository.getGoalReminder(bookId) ?: 0L

        withContext(mainDispatcher) {
            RefreshTimeToFinish(currentStamp, this@BookDetailPresenter, timeToFinish).run()
        }
    }

    /**
     * The given book need not be currentBook. The toggle then reloads whatever book currentBook
     * points to.
     */
    fun bindBook(bookModel: BookModel) {
        CoroutineScope(mainDispatcher).launch {
            ToggleDoNotFinish(bookModel, this@BookDetailPresenter).run()
        }
    }

    /**
     * finishBookCoroutine runs to completion on the default dispatcher before showEmptyCharacters
     * clears the view.
     */
    fun saveRatings(rate: Float?, list: List<RatingModel>?) {
        CoroutineScope(mainDispatcher).launch {
            withContext(defaultDispatcher) {
                finishBookCoroutine(rate, list)
            }
            getView()?.showEmptyCharacters()
        }
    }

    fun deleteBookGoal() {
        CoroutineScope(ioDispatcher).launch {
            val book = currentBook ?: return@launch
            deleteBookGoalUseCase.deleteGoal(book)
            withContext(mainDispatcher) {
                getView()?.showEmptyCharacters()
            }
        }
    }

    /**
     * Builds a PDF summary of currentBook on IO. Any throwable from fetching or generating,
     * including the NullPointerException from a null summary, is sent to Crashlytics and shown as
     * the generic error message. On success the file goes to the view's showCoverImage.
     */
    fun generatePdf() {
        CoroutineScope(ioDispatcher).launch {
            try {
                val bookId = currentBook?.localId
                val summaryData = fetchPdfSummaryDataUseCase.fetchData(bookId)
                val file = generatePdfSummaryUseCase.generatePdf(summaryData!!)

                withContext(mainDispatcher) {
                    ShowFile(this@BookDetailPresenter, file).run()
                }
            } catch (t: Throwable) {
                Firebase.crashlytics.recordException(t)

                withContext(mainDispatcher) {
                    ShowErrorMessage(this@BookDetailPresenter).run()
                }
            }
        }
    }

    /**
     * A non-null name sets borrowed and stores the name. A null name only clears the flag and
     * keeps the previous borrowedToWhom. The save is skipped when no book is loaded.
     */
    fun setBorrowedTo(name: String?) {
        currentBook?.apply {
            borrowed = name != null
            if (name != null) {
                borrowedToWhom = name
            }
        }
        saveBook(currentBook)
    }

    /**
     * Follows the same rules as setBorrowedTo, applied to lended and lendedToWhom.
     */
    fun setLendedTo(name: String?) {
        currentBook?.apply {
            lended = name != null
            if (name != null) {
                lendedToWhom = name
            }
        }
        saveBook(currentBook)
    }

    /**
     * Removes the book with this id through bookRepository.removeBooks. It then shows the
     * in-memory currentBook, which this method neither clears nor reloads.
     */
    fun removeFromCollection() {
        val bookId = currentBook?.localId ?: return

        CoroutineScope(mainDispatcher).launch {
            bookRepository.removeBooks(listOf(bookId))
            getView()?.showBook(currentBook)
        }
    }

    /**
     * ToggleDoNotFinish calls this after each toggle to redraw the current book.
     */
    fun openBookScreen() {
        updateBookStatus(currentBook?.localId)
    }

    /**
     * Saves a session for currentBook and reloads the screen. Nothing happens when no book is
     * loaded. For example, seconds = 600 and realSlider = 1200 give a session running from 600 to
     * 1800.
     */
    fun saveReadingSession(
        slider: Int,
        realSlider: Long,
        seconds: Long,
        isAudio: Boolean,
        shouldFinishBook: Boolean
    ) {
        CoroutineScope(mainDispatcher).launch {
            currentBook?.let { book ->
                if (shouldFinishBook) {
                    // When the session finishes the book, showSubtitle receives the book id before
                    // the session is saved.
                    getView()?.showSubtitle(book.localId)
                }

                // The use case takes the session's start and end; the dialog hands its start and length.
                saveSessionUseCase.saveSession(
                    book,
                    slider,
                    seconds,
                    seconds + realSlider,
                    collectionNames(),
                    isAudio
                )

                updateBookStatus(book.localId)
            }
        }
    }

    /**
     * The reset button is wanted only when a limit applies and no more books may be added.
     * hasBooksLimit true with canAddMoreBooks false gives true, and every other pair gives false.
     */
    fun checkBooksLimit() {
        CoroutineScope(ioDispatcher).launch {
            val result = hasBooksLimitUseCase.getBooksLimit()
            val shouldShowResetButton = result.hasBooksLimit && !result.canAddMoreBooks

            withContext(mainDispatcher) {
                markBookReadAgainCoroutine(shouldShowResetButton)
            }
        }
    }

    /**
     * Runs only when a book is loaded. The two flags are saved through the use case's
     * userRepository on IO, and then the view is cleared.
     */
    fun updateStats(showPages: Boolean, showHours: Boolean) {
        currentBook?.let { book ->
            CoroutineScope(ioDispatcher).launch {
                saveStatsSelectionUseCase.userRepository.updateStatsFlags(showPages, showHours)

                withContext(mainDispatcher) {
                    getView()?.showEmptyCharacters()
                }
            }
        }
    }

    /**
     * Uses the names the view supplies. When no view is attached or the view returns null, it
     * falls back to five fixed English names in the order reading, finished, to read, want to
     * read, do not finish.
     */
    internal fun collectionNames(): CollectionData.Names {
        return getView()?.getCollectionNames()
            ?: CollectionData.Names(
                "Reading",
                "Finished",
                "To Read",
                "Want to Read",
                "Do Not Finish"
            )
    }

    /**
     * A non-empty review yields Review with the text and the book. A null or empty review, or no
     * book, yields NoReview.
     */
    private fun getReviewState(): BookReviewState {
        return when {
            !currentBook?.review.isNullOrEmpty() -> BookReviewState.Review(
                currentBook?.review.orEmpty(),
                currentBook
            )

            else -> BookReviewState.NoReview(currentBook)
        }
    }

    /**
     * Swaps the fetched collections into collectionModels with clear then addAll, with no
     * suspension between them, so repeated loads never add duplicate entries. It then shows the
     * names for the given book.
     */
    private fun loadCollectionsAndRefresh(bookModel: BookModel?) {
        CoroutineScope(mainDispatcher).launch {
            val collections = collectionRepository.fetchCollections()
            collectionModels.clear()
            collectionModels.addAll(collections)

            showCollectionNames(bookModel)
        }
    }

    /**
     * Turns the book's collection ids into a comma-separated list of names and shows it with
     * showCoverUrl. With no ids, or with no id matching a loaded collection, it calls showLoading2
     * instead.
     */
    private fun showCollectionNames(bookModel: BookModel?) {
        if (bookModel?.collectionsId?.isNotEmpty() == true) {
            val ids = bookModel.collectionsId
            val stringBuilder = StringBuilder()

            // distinct stops a repeated id from listing its collection twice. Names follow the
            // order of the book's ids, and each id is compared with model.localId after
            // trimmedBeforeComma.
            ids.toList().distinct().forEach { collection ->
                collectionModels.forEach { model ->
                    if (model.localId == collection.trimmedBeforeComma()) {
                        stringBuilder.append(model.name).append(", ")
                    }
                }
            }

            // Drop the trailing ", " separator
            val names = stringBuilder.toString().let {
                // For example, "Fiction, Poetry, " becomes "Fiction, Poetry". An empty builder
                // stays an empty string.
                if (stringBuilder.length > 1) it.substring(0, it.length - 2) else it
            }

            getView()?.let { view ->
                if (names.isNotBlank()) {
                    view.showCoverUrl(names)
                } else {
                    view.showLoading2()
                }
            }
        } else {
            getView()?.showLoading2()
        }
    }

    /**
     * Saves on the IO dispatcher without waiting, so callers continue at once. A null book is
     * ignored.
     */
    internal fun saveBook(bookModel: BookModel?) {
        bookModel?.let {
            CoroutineScope(ioDispatcher).launch {
                bookRepository.saveBooks(listOf(it))
            }
        }
    }



    /**
     * This is a getter, so each read calls collectionNames again and uses the view attached at
     * that moment.
     */
    private val doNotFinishCollectionNames: CollectionData.Names
        get() = collectionNames()

    /**
     * Toggles do-not-finish on currentBook through basicCoroutineParallelCall. The second block
     * shows the generic error message, and with no loaded book the first block does nothing.
     */
    fun onToggleDoNotFinish() {
        basicCoroutineParallelCall({
            currentBook?.let { ToggleDoNotFinish(it, this@BookDetailPresenter).run() }
        }, { _, _ -> ShowErrorMessage(this@BookDetailPresenter).run() })
    }


    /**
     * Flips doNotFinish, starts the save, regroups the book into collections under the current
     * names, and reloads the screen through openBookScreen.
     */
    private class ToggleDoNotFinish(
        private val book: BookModel,
        private val presenter: BookDetailPresenter
    ) : BaseParallelPresenter.SuspendCall {
        override suspend fun run() {
            book.doNotFinish = !book.doNotFinish
            presenter.saveBook(book)
            presenter.addBookToCollectionUseCase.createCollections(
                listOf(book), presenter.doNotFinishCollectionNames
            )
            presenter.openBookScreen()
        }
    }

    /**
     * Shows the activity_book_detail_error string on the attached view, if there is one.
     */
    private class ShowErrorMessage(private val presenter: BookDetailPresenter) :
        BaseParallelPresenter.SuspendCall {
        override suspend fun run() {
            presenter.getView()?.showMessageRes(R.string.activity_book_detail_error)
        }
    }

    private class ShowCharactersSummary(
        private val presenter: BookDetailPresenter,
        private val ui: LansaLixSummaryUi
    ) : BaseParallelPresenter.SuspendCall {
        override suspend fun run() {
            presenter.getView()?.showCharactersSummary(ui)
        }
    }

    /**
     * Here timeToFinish holds the stored reminder stamp and durationMillis holds the duration to
     * spread over the days left.
     */
    private class RefreshTimeToFinish(
        private val timeToFinish: Long,
        private val presenter: BookDetailPresenter,
        private val durationMillis: Long?
    ) : BaseParallelPresenter.SuspendCall {
        override suspend fun run() {
            if (timeToFinish != 0L) {
                // Days left until the goal date, counting today
                val days = ((timeToFinish - Date().time).toDouble() / DateUtils.DAY_IN_MILLIS).roundToLong() + 1
                if (days <= 0) {
                    presenter.getView()?.showShareOptions()
                } else {
                    // The duration is split evenly per day. For example, 21,600,000 ms over 3 days
                    // is 7,200,000 ms, which formatDurationHm formats. A null duration shows an
                    // empty string.
                    val collectionName =
                        durationMillis?.div(days)?.let { formatDurationHm(it) }
                            ?: ""
                    presenter.getView()?.showCollectionName(collectionName)
                }
                // The target date is shown whether or not any days remain.
                presenter.getView()?.showGenre(
                    formatDateDayMonthYear(timeToFinish)
                )
            } else {
                // A zero stamp hides the content, and no date is shown.
                presenter.getView()?.hideContent()
            }
        }
    }

    /**
     * Passes a generated file to the view's showCoverImage.
     */
    private class ShowFile(
        private val presenter: BookDetailPresenter,
        private val file: File
    ) : BaseParallelPresenter.SuspendCall {
        override suspend fun run() {
            presenter.getView()?.showCoverImage(file)
        }
    }
}
