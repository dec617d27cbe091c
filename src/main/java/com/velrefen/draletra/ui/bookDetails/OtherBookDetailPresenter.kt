/*
 * Drives the book-detail screen. It loads a book into currentBook, shows its stats for the chosen
 * period, its ratings and time to finish, and handles the quiz, recordings and cover, logging tab
 * and ratings changes along the way. Work runs through basicCoroutineParallelCall or ioLaunch; a
 * failure there shows an error message, or for the cover is logged. The private SuspendCall
 * classes each hold one step: LoadBookDetails fetches the book and its data, then runs
 * ShowBookDetails on the main dispatcher. Most methods read currentBook through safe calls, so
 * they skip their work until a load has set it.
 */
package com.velrefen.draletra.ui.bookDetails

// Left out of the build (README): the first commit's other copy of BookDetailPresenter, its
// field-injected version, kept here with the members only it has (book load, stats, ratings
// variants, quiz, logging). The Koin definition builds the constructor version in
// BookDetailPresenter.kt, and nothing calls these members.

import android.text.format.DateUtils
import com.velrefen.draletra.R
import com.velrefen.draletra.events.RefreshBookListEvent
import com.velrefen.draletra.formatDurationShort
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.ui.bookDetails.usecase.FetchStatsSelectionUseCase
import com.velrefen.draletra.ui.ratings.usecase.FetchRatingsForBookUseCase
import java.io.File
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

class OtherBookDetailPresenter : BaseParallelPresenter<BookDetailContract.View>() {

    private val loadLansaLixUseCase by inject<LoadLansaLixUseCase>()
    private val loggingManager by inject<LoggingManager>()
    private val notificationUseCase by inject<NotificationUseCase>()
    private val booksUseCase by inject<DraletraBooksUseCase>()
    private val workerDispatcher by inject<WorkerDispatcher>()
    private val bookQuizRepository by inject<BookQuizRepository>()
    /**
     * doNotFinisDefault is computed inside the coroutine before LoadBookDetails runs, so before
     * this load replaces currentBook; a null localId makes the load fall back to the current
     * book's id.
     */
    fun loadBookDetails(localId: String?) {
        basicCoroutineParallelCall({
            LoadBookDetails(localId, this@BookDetailPresenter, doNotFinisDefault()).run()
        }, { _, _ -> ShowErrorMessage(this@BookDetailPresenter).run() })
    }

    /**
     * The save is launched on IO without waiting, and the stats refresh starts at once from the
     * in-memory selection; without a current book only the save happens.
     */
    fun onStatsSelectionChanged(selection: DateFetchSelection) {
        ioLaunch {
            fetchStatsSelectionUseCase.saveSelection(selection)
        }
        currentBook?.let {
            updateStats(
                selection, it.isBookFinsihed
            )
        }
    }

    /**
     * A null flag counts as false.
     */
    fun applyStatsSelection(first: Boolean?, second: Boolean?) {
        getView()?.showStatsSelection(first ?: false, second ?: false)
    }

    private fun updateStats(
        selection: DateFetchSelection,
        isFinished: Boolean
    ) {
        basicCoroutineParallelCall({
            fetchStats(selection, isFinished)
        }, { _, _ -> ShowErrorMessage(this@BookDetailPresenter).run() })
    }

    /**
     * The book is fetched again from the repository by currentBook's localId rather than read from
     * currentBook; a missing book or missing stats shows 0 for both numbers.
     */
    private suspend fun fetchStats(selection: DateFetchSelection?, isFinished: Boolean) {
        // A finished book gets the time-read label, any other the time-to-finish label.
        if (isFinished) {
            getView()?.showTimeReadLabel()
        } else {
            getView()?.showTimeToFinishLabel()
        }

        when (selection) {
            DateFetchSelection.LAST_WEEK -> {
                val stats = bookRepository.findBookByLocalId(currentBook?.localId)?.getLastWeekStats()
                getView()?.showStats(
                    stats?.averageReadingTime ?: 0,
                    stats?.pagesPerHour ?: 0
                )
            }
            DateFetchSelection.LAST_MONTH -> {
                val stats = bookRepository.findBookByLocalId(currentBook?.localId)?.getLastWeekStats()
                getView()?.showStats(
                    stats?.averageReadingTime ?: 0,
                    stats?.pagesPerHour ?: 0
                )
            }
            DateFetchSelection.ALL_TIME -> {
                val stats = bookRepository.findBookByLocalId(currentBook?.localId)?.getAllTimeStats()
                getView()?.showStats(
                    stats?.averageReadingTime ?: 0,
                    stats?.pagesPerHour ?: 0
                )
            }
            else -> {
                // A null selection lands here and shows the same all-time stats as ALL_TIME.
                val stats = bookRepository.findBookByLocalId(currentBook?.localId)?.getAllTimeStats()
                getView()?.showStats(
                    stats?.averageReadingTime ?: 0,
                    stats?.pagesPerHour ?: 0
                )
            }
        }
    }

    /**
     * Ratings come from the view, empty when there is no view, and a null isEditable means
     * editable.
     */
    fun showScreenWithSelectedRatings(isEditable: Boolean?) {
        basicCoroutineParallelCall({
            ShowRatings(
                getView()?.getRatings() ?: listOf(),
                this@BookDetailPresenter,
                currentBook?.isBookFinsihed == true,
                isEditable ?: true
            ).run()
        }, { _, _ -> ShowErrorMessage(this@BookDetailPresenter).run() })
    }


    fun onSummaryItemClicked(itemId: Int) {
        getView()?.openLansaLix(currentBook?.id, currentBook?.localId, itemId)
    }

    /**
     * Also exposed through setShouldNotFinishBook and passed into LoadBookDetails as doNotFinish.
     */
    private fun doNotFinisDefault() = isBookMissingData() || isReadUnderMonth()

    fun setShouldNotFinishBook() = doNotFinisDefault()

    /**
     * Yields 0 when there is no view, and the page passed is 0 without a current book.
     */
    fun getMonthsToFetch(isAdding: Boolean) =
        getView()?.getChartData(currentBook?.currentPageNumber() ?: 0, isAdding) ?: 0

    /**
     * The cover opens only when the stored picture path is non-empty, and the file is shown on
     * mainDispatcher; a failure is logged instead of shown to the user.
     */
    fun onChangeCover(localId: String?) {
        basicCoroutineParallelCall({
            val book = bookRepository.findBookByLocalId(localId)
            book?.picture?.let {
                if (it.isNotEmpty()) {
                    withContext(mainDispatcher) {
                        ShowFile(this@BookDetailPresenter, File(it)).run()
                    }
                }
            }

        }, { throwable, _ ->
            loggingManager.logException(
                throwable,
                "BookDetailPresenter",
                "loadCurrentBook"
            )
        })
    }

    /**
     * A non-null id reloads currentBook asynchronously on IO and keeps the old book when none is
     * found; a null id clears the repository's current book instead.
     */
    fun updateCurrentBook(localId: String?) {
        if (localId != null) {
            ioLaunch {
                bookRepository.findBookByLocalId(localId)?.let { currentBook = it }
            }
        } else bookRepository.clearCurrentBook()
    }

    fun onStatsVariantChanged() = retrieveUpdateStatsUseCase(
        fetchStatsSelectionUseCase.fetchSelection(),
        currentBook
    )


    /**
     * Runs on IO; status overwrites newBookState only when given, and without a current book
     * nothing is saved.
     */
    fun updateBookRating(rating: Float, review: String?, status: Int? = null) {
        ioLaunch {
            currentBook?.let { book ->
                book.ratingFloat = rating
                book.review = review
                status?.let { book.newBookState = status }
                saveBookAndRefresh(book)
            }
        }
    }

    // Shows the time left until the book's goal date, or clears it when there is none
    private suspend fun showTimeToFinish(durationMillis: Long?) {
        val goalDate = currentBook?.goalDate ?: 0L
        withContext(mainDispatcher) {
            RefreshTimeToFinish(goalDate, this@BookDetailPresenter, durationMillis).run()
        }
    }

    /**
     * GOOD and BAD show the best and worst lists; any other type logs the ALL filter and shows
     * every rating.
     */
    fun onRatingsVariantChanged(type: Int) {
        when (type) {
            DatesBookManager.Companion.GOOD -> {
                loggingManager.logEvent(
                    Events.CHANGE_RATINGS,
                    topBarTab = Tabs.RATINGS,
                    tabFilter = FavoriteBarButtons.CONTEXTUALLY_BEST
                )
                getView()?.showContextualyBestRatings()
            }
            DatesBookManager.Companion.BAD -> {
                loggingManager.logEvent(
                    Events.CHANGE_RATINGS,
                    topBarTab = Tabs.RATINGS,
                    tabFilter = FavoriteBarButtons.CONTEXTUALLY_WORST
                )
                getView()?.showContextualyWorstRatings()
            }
            else -> {
                loggingManager.logEvent(
                    Events.CHANGE_RATINGS,
                    topBarTab = Tabs.RATINGS,
                    tabFilter = FavoriteBarButtons.ALL
                )
                getView()?.showAllRatings()
            }
        }
    }

    fun onRatingsClicked() {
        loggingManager.logEvent(Events.CHANGE_TAB, topBarTab = RATINGS)
    }

    /**
     * The path is audioDataPath() and the name joined by plain concatenation, with no separator
     * added; a null name does nothing.
     */
    fun onFileClicked(fileName: String?) {
        fileName?.let {
            val currentlyPlayingRecording = File("${audioDataPath()}$fileName")
            if (currentlyPlayingRecording.exists()) {
                getView()?.playRecording(currentlyPlayingRecording)
            } else {
                getView()?.showMissingFileError()
            }
        }
    }

    /**
     * Stored against the current book's localId, which is null when no book is loaded.
     */
    fun onSetQuiz(quiz: BookQuizModel) {
        bookQuizRepository.saveQuiz(quiz, currentBook?.localId)
    }

    /**
     * The result screen is marked shown and the book saved before the score appears.
     */
    fun onDoneQuiz(score: Int) {
        setResultScreenShown()
        getView()?.showQuizFinishedState(score)
    }

    /**
     * The flag is set on the book first, so the analytics call and the save that follow both see
     * it.
     */
    private fun setResultScreenShown() {
        currentBook?.setSecondRunScreenShown()
        DraletraApplication.analyticsManager?.onSaveBook(currentBook?.saveBookManager()?.mapToEditData())
        booksUseCase.saveBook(currentBook, 0, BookType.TOTRAC)
        loggingManager.logEvent(
            Events.LAND_ON_LAST_PAGE,
            Data(fest = currentBook?.festivity, reretTitle = currentBook?.bookTitle)
        )
    }

    fun onExitQuizSelected() {
        getView()?.openBookScreen()
    }

    /**
     * Blocks the calling thread until the data returns.
     */
    fun getCognitoData(): CognitoData = runBlocking { volleyManager.getCognitoData() }

    /**
     * Shows the stored quiz when one exists for the current book, otherwise the default screen.
     */
    fun showDestinationAfterQuiz() {
        if (bookQuizRepository.hasQuiz(currentBook?.localId)) {
            getView()?.showQuizQuestions(bookQuizRepository.getQuiz(currentBook?.localId))
        } else {
            getView()?.showDefaultScreen()
        }
    }

    /**
     * Without a stored quiz the form to create one opens, given the LansaLix from booksUseCase.
     */
    fun onOpenQuiz() {
        if (!bookQuizRepository.hasQuiz(currentBook?.localId)) {
            getView()?.openQuizForm(currentBook?.localId, booksUseCase.getLansaLix())
        } else {
            getView()?.showQuizQuestions(bookQuizRepository.getQuiz(currentBook?.localId))
        }
    }

    private class ShowRatings(
        private val list: List<Pair<Int, Long>>,
        private val presenter: BookDetailPresenter,
        private val alreadyFinished: Boolean,
        private val hasEditOption: Boolean
    ) : BaseParallelPresenter.SuspendCall {
        /**
         * An empty list shows the edit screen; otherwise the empty state is shown and the list
         * goes to showReadingSessions, with alreadyFinished and hasEditOption as its two flags in
         * that order.
         */
        override suspend fun run() {
            if (list.isEmpty()) {
                presenter.getView()?.showEditScreen()
            } else {
                presenter.getView()?.showEmptyState()
                presenter.getView()?.showReadingSessions(
                    list.toMutableList(),
                    alreadyFinished,
                    hasEditOption
                )
            }
        }
    }

    private class LoadBookDetails(
        private val localId: String?,
        private val presenter: BookDetailPresenter,
        private val doNotFinish: Boolean
    ) : BaseParallelPresenter.SuspendCall {
        /**
         * Returns without showing anything when no book is found for the id or the fallback.
         */
        override suspend fun run() {
            val book =
                presenter.bookRepository.findBookByLocalId(localId ?: presenter.currentBook?.localId)
                    ?: return
            // This must be set before loadLansaLix, which reads currentBook's localId.
            presenter.currentBook = book
            presenter.loadLansaLix()
            presenter.loadCollectionsAndRefresh(book)
            val selectionData = presenter.fetchStatsSelectionUseCase.fetchSelection()
            presenter.applyStatsSelection(selectionData.first, selectionData.second)

            val pageNumber = presenter.currentBook?.currentPageNumber() ?: 0
            val timeToFinish = presenter.currentBook?.timeToFinish ?: 0L
            // Ratings are fetched only for an explicit localId, so a load that fell back to
            // currentBook passes null ratings on.
            val ratings =
                localId?.let {
                    presenter.fetchRatingsForBookUseCase.fetchSortedRatings(localId).
                        givenRatings
                }

            // Runs before ShowBookDetails and switches to mainDispatcher by itself.
            presenter.showTimeToFinish(timeToFinish)

            withContext(presenter.mainDispatcher) {
                ShowBookDetails(
                    presenter,
                    pageNumber,
                    timeToFinish,
                    book,
                    ratings,
                    doNotFinish
                ).run()
            }
        }
    }

    private class ShowBookDetails(
        private val presenter: BookDetailPresenter,
        private val pageNumber: Int,
        private val timeToFinish: Long,
        private val book: BookModel,
        private val ratings: List<Pair<Int, Long>>?,
        private val doNotFinish: Boolean
    ) : BaseParallelPresenter.SuspendCall {
        override suspend fun run() {
            // The first matching case wins. A finished book shows its review state; a page past 0
            // shows the time to finish, 0 included; an audiobook at page 0 with time left shows it
            // too; anything else hides the rating bar. For example, page 0 and 3600000 ms on a
            // book that isn't an audiobook hides the bar.
            if (presenter.currentBook?.isBookFinsihed == true) {
                presenter.getView()?.showReviewState(presenter.getReviewState())
            } else if (pageNumber > 0 && timeToFinish > 0) {
                presenter.getView()?.showMessage(formatDurationShort(timeToFinish))
            } else if (pageNumber > 0 && timeToFinish == 0L) {
                presenter.getView()?.showMessage(formatDurationShort(0))
            } else if (presenter.currentBook?.isAudioBook == true && timeToFinish > 0) {
                presenter.getView()?.showMessage(formatDurationShort(timeToFinish))
            } else {
                presenter.getView()?.hideRatingBar()
            }

            // The counts of quotes, definitions and thoughts go to showCurrentPage, showRating and
            // showPageCount, in that order.
            presenter.getView()?.showCurrentPage(book.quoteList.size)
            presenter.getView()?.showRating(book.definitionList.size)
            presenter.getView()?.showPageCount(book.thoughtList.size)
            presenter.getView()?.showBookWithCharacters(book, ratings)

            // A book-list refresh is posted only when doNotFinish is true.
            if (doNotFinish) EventBus.getDefault().post(RefreshBookListEvent())
        }
    }
}
