/*
 * Collects reading sessions and feeds them to the view as rows, averages, a pro prompt, or the
 * store's active costume when there is nothing to list. loadBook picks the path: a null id gathers
 * copies of every book's sessions, newest first, while an id loads one book, stores it as
 * currentBook and shows its sessions with stats. addSession, updateSession and deleteSession
 * change the repository and the shared sessionList, then recompute averages through
 * refreshStatsAndView and post RefreshBookDetail on the EventBus. The edit calls depend on a prior
 * single-book load to set currentBook; without it they fall back to the session's own book or skip
 * the book-dependent steps.
 */
package com.velrefen.draletra.ui.session

import com.velrefen.draletra.R
import com.velrefen.draletra.events.RefreshBookDetail
import com.velrefen.draletra.base.BasePresenter
import com.velrefen.draletra.formatDecimal
import com.velrefen.draletra.formatDurationHmShort
import com.velrefen.draletra.isLessThan
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.models.book.ReadingSessionModel
import com.velrefen.draletra.proFeatures.ProFeatures
import com.velrefen.draletra.repositories.BookRepository
import com.velrefen.draletra.repositories.store.StoreRepository
import com.velrefen.draletra.ui.bookDetails.models.CollectionData
import com.velrefen.draletra.ui.main.carousel.usecase.SaveSessionUseCase

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.EventBus

/**
 * Each public call starts its own coroutine on a fresh Main-dispatcher scope, so it returns at
 * once and the view is updated later.
 */
class SessionListPresenter <V : SessionListContract.View> (private val bookRepository: BookRepository,
                                                                       private val proFeatures: ProFeatures,
                                                                       private val storeRepository: StoreRepository,
                                                                       private val saveSessionUseCase: SaveSessionUseCase) : BasePresenter<V>(), SessionListContract.Presenter<V> {

    /**
     * Assigned only by the single-book load; the all-books path leaves it as it was.
     */
    private var currentBook: BookModel? = null
    /**
     * Writes go through sessionMutex, and this same list instance is what showSessions receives.
     */
    private val sessionList: MutableList<ReadingSessionModel> = mutableListOf()

    /**
     * Mutex is not reentrant, so refreshStatsAndView, which takes it itself, is only called
     * outside other withLock blocks.
     */
    private val sessionMutex by lazy { Mutex() }

    /**
     * Builds a new row model with the stored session's id, date, pages and time plus the owning
     * book's name, author and audio flag, leaving the book's own session untouched.
     */
    private fun copySessionForBook(book: BookModel, session: ReadingSessionModel) = ReadingSessionModel().apply {
        localId = session.localId
        bookAuthor = book.author
        bookName = book.name
        bookModel = book
        startDate = session.startDate
        numberOfPages = session.numberOfPages
        readTime = session.readTime
        isAudioBook = book.isAudioBook
        bookModel = book
    }

    private fun fetchAndProcessBookList() {
        CoroutineScope(Dispatchers.Main).launch {
            // The flow body runs on IO because of flowOn, while collect runs in the Main launch.
            flow {
                val books = bookRepository.getAllBooks()
                sessionMutex.withLock {
                    sessionList.clear()

                    // Flattens all books into one list, e.g. book A with two sessions and book B
                    // with one give three rows.
                    books.forEach { book ->
                        book.sessionList.forEach { session ->
                            sessionList.add(copySessionForBook(book, session))
                        }
                    }

                    if (sessionList.size > 1) {
                        sessionList.sortByDescending { session -> session.startDate }
                    }
                }

                // The collector reads sessionList directly rather than the emitted value.
                emit(sessionList)

            }.flowOn(Dispatchers.IO)
                .catch { e -> e.printStackTrace(); getView()?.showMessageRes(R.string.sessions_list_error_loading) }
                .collect { apiState ->
                    withContext(Dispatchers.Main) {
                        getView()?.apply {
                            // Clearing first keeps rows from a previous load from doubling up.
                            clearSessions()
                            showProPrompt()
                            if (sessionList.isNotEmpty()) {
                                showSessions(sessionList)
                            } else {
                                // With no sessions at all the costume takes the place of the rows.
                                val storeCostume = fetchStoreCostume()
                                showStoreCostume(storeCostume)
                            }
                        }
                    }
                }
        }
    }

    private fun fetchAndProcessSingleBook(id: String) {
        CoroutineScope(Dispatchers.Main).launch {
            flow {
                // An unknown id ends the flow without emitting, so nothing in collect runs and the
                // view keeps its old content.
                val book = bookRepository.findBookByLocalId(id) ?: return@flow

                currentBook = book

                // Sorts the book's own list in place, so the loaded BookModel is reordered as
                // well.
                if (book.sessionList.size > 1) {
                    book.sessionList.sortByDescending { session -> session.startDate }
                }

                // Unlike the all-books path these are the book's own session objects, so later
                // edits to rows change the book instance too.
                sessionMutex.withLock {
                    sessionList.clear()
                    book.sessionList.forEach { s ->
                        s.isAudioBook = book.isAudioBook
                        s.bookModel = book
                        sessionList.add(s)
                    }
                }

                val apiState = Pair(book, sessionList)
                emit(apiState)

            }.flowOn(Dispatchers.IO).catch { e -> e.printStackTrace(); getView()?.showMessageRes(R.string.sessions_list_error_loading) }
                .collect { apiState ->
                    val book = apiState.first
                    getView()?.apply {
                        clearSessions()
                        showBookDetails(book)

                        // The pro prompt is shown only for finished books here, unlike the
                        // all-books path.
                        if (book.bookState == BookModel.BookState.FINISHED) {
                            showProPrompt()
                        }

                        if (sessionList.isEmpty()) {
                            val storeCostume = fetchStoreCostume()
                            showStoreCostume(storeCostume)
                            // Returning skips stats, rows and the reward for an empty book.
                            return@collect
                        }

                        // Averages are computed and shown before the rows are handed over.
                        refreshStatsAndView(book.isAudioBook)
                        showSessions(sessionList)
                        // Users without the full reading sessions feature also get the costume
                        // reward.
                        if (!proFeatures.hasAllReadingSessions()) {
                            val storeCostume = fetchStoreCostume()
                            showCostumeReward(storeCostume)
                        }
                    }
                }
        }
    }

    /**
     * English defaults are used only when no view is attached or it returns null.
     */
    private fun buildCollectionNames() =
        getView()?.getNames() ?: CollectionData.Names(
            "Reading",
            "Finished",
            "To Read",
            "Want to Read",
            "Do Not Finish"
        )

    private suspend fun fetchStoreCostume() = storeRepository.getActiveCostume()

    /**
     * Order matters: the repository removal runs before the list removal and the view callback,
     * then the book is re-read by id and saved.
     */
    fun deleteSession(book: BookModel?, updateStats: Boolean, s: ReadingSessionModel) {
        CoroutineScope(Dispatchers.Main).launch {
            bookRepository.removeSession(book, s)
            sessionMutex.withLock { sessionList.remove(s) }
            getView()?.showSessionActions(s)

            if (updateStats && sessionList.isNotEmpty()) {
                // The stats refresh runs in a separate Default-scope coroutine and is not awaited,
                // and only when rows remain.
                CoroutineScope(Dispatchers.Default).launch {
                    val isAudioBook = book?.isAudioBook ?: false
                    refreshStatsAndView(isAudioBook)
                }
            }

            EventBus.getDefault().post(RefreshBookDetail(book?.localId))
            bookRepository.saveBook(bookRepository.findBookByLocalId(book?.localId))

            // Deleting the last row swaps the list for the costume.
            if (sessionList.isEmpty()) {
                getView()?.let {
                    val storeCostume = fetchStoreCostume()
                    it.showStoreCostume(storeCostume)
                }
            }
        }
    }

    fun updateSession(s: ReadingSessionModel, pages: Int, time: Long, startDate: Long) {
        CoroutineScope(Dispatchers.Main).launch {
            withContext(Dispatchers.IO) {
                // Runs before numberOfPages is overwritten because the delta needs the old count.
                applyPageDelta(s, pages)

                s.numberOfPages = pages
                s.readTime = time
                s.startDate = startDate
                s.syncDate = 0L

                // The loaded book wins over the session's own reference.
                val book = currentBook ?: s.bookModel

                bookRepository.updateSessionRecord(book, s)

                sessionMutex.withLock {
                    // Looks the session up by equality and writes the same object back at that
                    // index.
                    val x = sessionList.indexOf(s)
                    sessionList.set(x, s)
                }
                // Averages are refreshed only when a single book is loaded.
                currentBook?.let {
                    refreshStatsAndView(it.isAudioBook)
                }

                withContext(Dispatchers.Main) {
                    getView()?.showSessionEdit(s)
                }

                EventBus.getDefault().post(RefreshBookDetail(currentBook?.localId))
            }
        }
    }

    /**
     * Shifts the loaded book's page by the change, e.g. current page 120, old session 30 pages,
     * new 45 gives 120 - 30 + 45 = 135; equal counts leave it alone.
     */
    private fun applyPageDelta(session: ReadingSessionModel, pages: Int) {
        if (session.numberOfPages != pages) {
            currentBook?.apply {
                currentPage = currentPageNumber() - session.numberOfPages + pages
            }
        }
    }

    // Averages are only computed for pro users; others just get the dialog dismissed
    private suspend fun refreshStatsAndView(isAudioBook: Boolean) {
        if (!proFeatures.hasBookReadingSessionsStats()) {
            withContext(Dispatchers.Main) {
                getView()?.dismissDialog()
            }
            return
        }

        sessionMutex.withLock {
            val size = sessionList.size
            // Integer averages with null read times counted as 0, e.g. 3,600,000 and 1,800,000 ms
            // with 30 and 20 pages give 2,700,000 ms and 25 pages.
            val avgReadTime = sessionList.sumOf { it.readTime ?: 0L } / size
            val avgPages = sessionList.sumOf { it.numberOfPages } / size
            val avgMinutes = TimeUnit.MILLISECONDS.toMinutes(avgReadTime)
            // Continuing the example, 45 minutes over 25 pages gives 1.8; a zero divisor yields
            // "0.0" and a null format yields an empty string.
            val avgMinsPerPage = if (avgPages == 0) "0.0" else (avgMinutes.toDouble() / avgPages).formatDecimal() ?: ""
            val avgSeconds = TimeUnit.MILLISECONDS.toSeconds(avgReadTime)
            // 25 pages over 2,700 seconds gives 25 * 3600 / 2700, about 33.3 pages per hour.
            val avgPagesPerHour = if (avgSeconds == 0L) "0.0" else (avgPages.toDouble() * 3600 / avgSeconds).formatDecimal() ?: ""

            // The view update runs while the mutex is still held.
            withContext(Dispatchers.Main) {
                getView()?.apply {
                    showEmptyState()
                    showSessionDetails(
                        avgPages,
                        time = avgReadTime.formatDurationHmShort(),
                        avgMinsPerPage = avgMinsPerPage,
                        avgPagesPerHour = avgPagesPerHour,
                        isAudioBook
                    )
                }
            }
        }
    }

    fun loadBook(id: String?) {
        if (id == null) {
            getView()?.showError()
        }
        // Only exceptions thrown while launching reach this catch; failures inside the flows are
        // handled by their own catch operators.
        try {
            if (id == null) {
                fetchAndProcessBookList()
            } else {
                fetchAndProcessSingleBook(id)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            getView()?.showMessageRes(R.string.sessions_list_error_loading)
        }

    }

    fun addSession(pages: Int, time: Long, startDate: Long, notify: Boolean) {
        CoroutineScope(Dispatchers.Main).launch {
            val pagesCap = currentBook?.totalPages
            // When totalPages is set and isLessThan reports it below the entered pages, the book's
            // total is stored instead, e.g. 350 entered on a 300-page book stores 300.
            val pagesWrote = if (pagesCap != null && pagesCap isLessThan pages) {
                currentBook?.totalPages ?: 0
            } else {
                pages
            }
            // The book's currentAudioBookTime is used when present, otherwise the sum of listed
            // read times.
            val totalRead = currentBook?.currentAudioBookTime ?: sessionList.sumOf { it.readTime ?: 0L }
            // For audio books the session may not run past the book's total length
            val timeRead = currentBook?.let {
                if (it.isAudioBook) {
                    // Elvis binds tighter than >, so the limit is totalAudioBookTime or 0; e.g.
                    // 9.5 h already heard of a 10 h book plus a 1 h entry is trimmed to 0.5 h.
                    val isFinished = totalRead + time > it.totalAudioBookTime ?: 0L
                    if (isFinished) {
                        it.totalAudioBookTime?.minus(totalRead)
                    } else {
                        time
                    }
                } else {
                    time
                }
            } ?: time

            val newSession = ReadingSessionModel()
            newSession.numberOfPages = pagesWrote
            newSession.readTime = timeRead
            newSession.startDate = startDate
            newSession.bookModel = currentBook
            newSession.isAudioBook = newSession.bookModel?.isAudioBook ?: false

            // The position is taken after sorting and inside the lock, so it matches the
            // newest-first order the view uses.
            val position: Int = sessionMutex.withLock {
                sessionList.add(newSession)
                if (sessionList.size > 1) {
                    sessionList.sortByDescending { it.startDate }
                }

                sessionList.indexOf(newSession)
            }
            refreshStatsAndView(currentBook?.isAudioBook ?: false)

            if (!proFeatures.hasAllReadingSessions()) {
                getView()?.let {
                    val storeCostume = fetchStoreCostume()
                    it.showCostumeReward(storeCostume)
                }
            }

            // The row is inserted at that sorted position before the book is saved and reloaded.
            getView()?.showSession(position, newSession)
            getView()?.hideLoading2()

            currentBook?.let {
                saveSessionUseCase.saveSession(
                    it,
                    pagesWrote,
                    startDate,
                    startDate + time,
                    buildCollectionNames(),
                    notify,
                )
                // The stored session (its own id and pages) replaces the row, so it can be edited at once.
                loadBook(it.localId)
            }

            // Posted even when no book is loaded, with a null id.
            EventBus.getDefault().post(RefreshBookDetail(currentBook?.localId))
        }
    }

}
