package com.velrefen.draletra.ui.bookDetails

import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import com.velrefen.draletra.base.BasePresenter
import com.velrefen.draletra.models.CollectionModel
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.repositories.AchievementsRepository
import com.velrefen.draletra.repositories.BookRepository
import com.velrefen.draletra.repositories.CollectionRepository
import com.velrefen.draletra.trimmedBeforeComma
import com.velrefen.draletra.ui.addBook.usecase.HasBooksLimitUseCase
import com.velrefen.draletra.ui.lansaLix.domain.usecase.FetchLansaLixSummaryUseCase
import com.velrefen.draletra.ui.lansaLix.presentation.mapper.BookCharacterUiMapper
import com.velrefen.draletra.ui.bookDetails.models.BookReviewState
import com.velrefen.draletra.ui.bookDetails.models.CollectionData
import com.velrefen.draletra.ui.bookDetails.usecase.AddBookToCollectionUseCase
import com.velrefen.draletra.ui.bookDetails.usecase.FetchPdfSummaryDataUseCase
import com.velrefen.draletra.ui.bookDetails.usecase.FetchStatsSelectionUseCase
import com.velrefen.draletra.ui.bookDetails.usecase.GeneratePdfSummaryUseCase
import com.velrefen.draletra.ui.main.carousel.usecase.DeleteBookGoalUseCase
import com.velrefen.draletra.ui.main.carousel.usecase.GetBookStatsUseCase
import com.velrefen.draletra.ui.main.carousel.usecase.ReadBookAgainUseCase
import com.velrefen.draletra.ui.main.carousel.usecase.SaveSessionUseCase
import com.velrefen.draletra.ui.main.carousel.usecase.SaveStatsSelectionUseCase
import com.velrefen.draletra.ui.ratings.usecase.FetchRatingsForBookUseCase
import com.velrefen.draletra.ui.ratings.usecase.SaveRatingsForBookUseCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BookDetailPresenter<V : BookDetailContract.View>(
    private val bookRepository: BookRepository,
    private val addBookToCollectionUseCase: AddBookToCollectionUseCase,
    private val saveSessionUseCase: SaveSessionUseCase,
    private val saveRatingsForBookUseCase: SaveRatingsForBookUseCase,
    private val fetchRatingsForBookUseCase: FetchRatingsForBookUseCase,
    private val getBookStatsUseCase: GetBookStatsUseCase,
    private val hasBooksLimitUseCase: HasBooksLimitUseCase,
    private val readBookAgainUseCase: ReadBookAgainUseCase,
    private val deleteBookGoalUseCase: DeleteBookGoalUseCase,
    private val fetchLansaLixSummaryUseCase: FetchLansaLixSummaryUseCase,
    private val bookCharacterUiMapper: BookCharacterUiMapper,
    private val fetchPdfSummaryDataUseCase: FetchPdfSummaryDataUseCase,
    private val fetchStatsSelectionUseCase: FetchStatsSelectionUseCase,
    private val saveStatsSelectionUseCase: SaveStatsSelectionUseCase,
    private val generatePdfSummaryUseCase: GeneratePdfSummaryUseCase,
    private val achievementsRepository: AchievementsRepository,
    private val collectionRepository: CollectionRepository,
    private val ioDispatcher: CoroutineDispatcher,
    private val mainDispatcher: CoroutineDispatcher,
    private val defaultDispatcher: CoroutineDispatcher
) : BasePresenter<V>(), BookDetailContract.Presenter<V> {

    private var currentBook: BookModel? = null
    private var collectionModels: MutableList<CollectionModel> = mutableListOf()

    override fun updateBookStatus(bookId: String?, doNotFinish: Boolean) {
        CoroutineScope(ioDispatcher).launch {
            // A null id is looked up as an empty string. If no book is found, the coroutine stops
            // without touching currentBook or the view.
            val bookModel = bookRepository.getBookById(bookId ?: "") ?: return@launch
            // This must be set before scheduleFinishReminder below, which reads
            // currentBook.localId and returns early when it is null.
            currentBook = bookModel

            if (doNotFinish && getView() is BookDetailContract.View) {
                withContext(mainDispatcher) {
                    (getView() as BookDetailContract.View).showDoNotFinishMessage()
                }
            }

            // With no collection ids, the collection list is reloaded before names are shown.
            // Otherwise the cached collectionModels are used as they are.
            if (bookModel.collectionsId.isNullOrEmpty()) {
                loadCollectionsAndRefresh(bookModel)
            } else {
                showCollectionNames(bookModel)
            }

            scheduleFinishReminder(bookModel.timeToFinish)
            withContext(mainDispatcher) {
                getView()?.showBook(bookModel)
            }
        }
    }

    fun resetDalmeFen(localId: String) {
        CoroutineScope(mainDispatcher).launch {
            val book = bookRepository.getBookById(localId) ?: return@launch

            // The finished state and all ratings are cleared so the book no longer counts as
            // finished. Collections are then reassigned from this state.
            book.bookFinsihed = false
            book.rating = null
            book.ratingFloat = null
            book.dalmeFenInLong = null

            saveBook(book)

            addBookToCollectionUseCase.addToCollections(
                listOf(book),
                getCollectionNames()
            )

            getView()?.showEmptyCharacters()
        }
    }

    fun loadLansaLix() {
        // This does nothing until a book has been loaded into currentBook.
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

    fun setGoalReminder(reminder: Long?) {
        CoroutineScope(mainDispatcher).launch {
            currentBook?.goalReminder = reminder

            scheduleFinishReminder(currentBook?.timeToFinish)
            updateBookStatus(currentBook?.localId, false)
            saveBook(currentBook)
        }
    }

    private suspend fun scheduleFinishReminder(timeToFinish: Long?) {
        val bookId = currentBook?.localId ?: return
        // A book with no stored timestamp is treated as having a timestamp of 0.
        val currentStamp = bookRepository.getBookTimestamp(bookId) ?: 0L

        withContext(mainDispatcher) {
            refreshTimeToFinish(currentStamp, this@BookDetailPresenter, timeToFinish)
        }
    }

    fun bindBook(bookModel: BookModel) {
        CoroutineScope(mainDispatcher).launch {
            toggleDoNotFinish(bookModel, this@BookDetailPresenter)
        }
    }

    fun saveRatings(rate: Float?, list: MutableList<String>) {
        CoroutineScope(mainDispatcher).launch {
            // The rating is saved off the main thread, and the view is updated only after the save
            // returns.
            withContext(defaultDispatcher) {
                saveRatingsForBook(this@BookDetailPresenter, rate, list)
            }
            getView()?.showEmptyCharacters()
        }
    }

    fun deleteBookGoal() {
        CoroutineScope(ioDispatcher).launch {
            val book = currentBook ?: return@launch
            deleteBookGoalUseCase.deleteGoal(book)
            getView()?.showEmptyCharacters()
        }
    }

    fun generatePdf() {
        CoroutineScope(ioDispatcher).launch {
            try {
                val bookId = currentBook?.localId
                val summaryData = fetchPdfSummaryDataUseCase.fetchData(bookId)
                // A null summary throws here and is handled by the catch below, so the user gets
                // the error message instead of a file.
                val file = generatePdfSummaryUseCase.generatePdf(summaryData!!)

                withContext(mainDispatcher) {
                    showFile(file)
                }
            } catch (t: Throwable) {
                // Any failure, including file generation, is recorded in Crashlytics before the
                // error is shown on the main dispatcher.
                Firebase.crashlytics.recordException(t)

                withContext(mainDispatcher) {
                    showErrorMessage()
                }
            }
        }
    }

    fun setBorrowedTo(name: String?) {
        currentBook?.apply {
            // A null name clears the flag but keeps the previous borrowedToWhom value.
            borrowed = name != null
            if (name != null) {
                borrowedToWhom = name
            }
        }
        saveBook(currentBook)
    }

    fun setLendedTo(name: String?) {
        currentBook?.apply {
            // A null name clears the flag but keeps the previous lendedToWhom value.
            lended = name != null
            if (name != null) {
                lendedToWhom = name
            }
        }
        saveBook(currentBook)
    }

    fun removeFromCollection() {
        // Without a current book, nothing is removed and no coroutine is started.
        val bookId = currentBook?.localId ?: return

        CoroutineScope(mainDispatcher).launch {
            bookRepository.removeBooks(listOf(bookId))
            getView()?.showBook(currentBook)
        }
    }

    fun openBookScreen() {
        updateBookStatus(currentBook?.localId)
    }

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
                    // The subtitle is shown before the session is saved, and only when the session
                    // finishes the book.
                    getView()?.showSubtitle(book.localId)
                }

                saveSessionUseCase.saveSession(
                    book,
                    slider,
                    realSlider,
                    seconds,
                    getCollectionNames(),
                    isAudio
                )

                // The book is reloaded by id so the view shows the state written by saveSession.
                updateBookStatus(book.localId)
            }
        }
    }

    fun checkBooksLimit() {
        CoroutineScope(ioDispatcher).launch {
            val result = hasBooksLimitUseCase.getBooksLimit()
            // The reset button is shown only when a limit exists and has already been reached.
            val shouldShowResetButton = result.hasBooksLimit && !result.canAddMoreBooks

            withContext(mainDispatcher) {
                markBookReadAgainCoroutine(shouldShowResetButton, this@BookDetailPresenter)
            }
        }
    }

    fun updateStats(showPages: Boolean, showHours: Boolean) {
        currentBook?.let { book ->
            CoroutineScope(ioDispatcher).launch {
                // The selection is stored before the stats are fetched with the same flags.
                saveStatsSelectionUseCase.saveSelection(showPages, showHours)
                val stats = getBookStatsUseCase.getStats(book, showPages, showHours)

                withContext(mainDispatcher) {
                    showRatings(stats)
                }
            }
        }
    }

    /**
     * These fallback names are used when there is no view or the view is not a
     * BookDetailContract.View.
     */
    private fun getCollectionNames(): CollectionData.Names {
        return (getView() as? BookDetailContract.View)?.getCollectionNames()
            ?: CollectionData.Names(
                "Reading",
                "Finished",
                "To Read",
                "Want to Read",
                "Do Not Finish"
            )
    }

    private fun getReviewState(): BookReviewState {
        return when {
            // A null or empty review falls through to NoReview.
            !currentBook?.review.isNullOrEmpty() -> BookReviewState.Review(
                currentBook?.review.orEmpty(),
                currentBook
            )

            else -> BookReviewState.NoReview(currentBook)
        }
    }

    private fun loadCollectionsAndRefresh(bookModel: BookModel?) {
        CoroutineScope(mainDispatcher).launch {
            // The cached list is replaced wholesale, so showCollectionNames only matches against
            // the latest collections.
            val collections = collectionRepository.getCollections(false)
            collectionModels.clear()
            collectionModels.addAll(collections)

            showCollectionNames(bookModel)
        }
    }

    private fun showCollectionNames(bookModel: BookModel?) {
        if (bookModel?.collectionsId?.isNotEmpty() == true) {
            val ids = bookModel.collectionsId
            val stringBuilder = StringBuilder()

            // Duplicate ids are skipped so a name appears once. Each id is compared after
            // trimmedBeforeComma.
            ids.toList().distinct().forEach { collection ->
                collectionModels.forEach { model ->
                    if (model.localId == trimmedBeforeComma(collection)) {
                        stringBuilder.append(model.name).append(", ")
                    }
                }
            }

            // Drop the trailing ", " separator
            val names = stringBuilder.toString().let {
                // For example, "Fiction, Poetry, " becomes "Fiction, Poetry". The length check
                // leaves an empty builder as an empty string.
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
     * Saving is fire-and-forget on ioDispatcher, and a null book is ignored. Callers continue
     * before the write completes.
     */
    private fun saveBook(bookModel: BookModel?) {
        bookModel?.let {
            CoroutineScope(ioDispatcher).launch {
                bookRepository.saveBooks(listOf(it))
            }
        }
    }
}
