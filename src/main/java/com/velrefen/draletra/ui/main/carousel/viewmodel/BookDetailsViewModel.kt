/*
 * Holds the carousel's book details state. It exposes read-only state flows for the details, the
 * PDF summary and the stats selection, event flows for UI results, navigation and messages, and a
 * characters summary flow. summarizeBook passes the book's local id to loadCharacters, which
 * fetches the summary and writes it to lansaLixFlow. Each of these two methods keeps its own job
 * field and cancels the previous job before launching in viewModelScope, so the work also stops
 * when the view model is cleared.
 */
package com.velrefen.draletra.ui.main.carousel.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope

import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.ui.addBook.usecase.HasBooksLimitUseCase
import com.velrefen.draletra.ui.lansaLix.domain.usecase.FetchLansaLixSummaryUseCase
import com.velrefen.draletra.ui.lansaLix.presentation.mapper.BookCharacterUiMapper
import com.velrefen.draletra.ui.lansaLix.presentation.models.LansaLixSummaryUi
import com.velrefen.draletra.ui.bookDetails.usecase.FetchPdfSummaryDataUseCase
import com.velrefen.draletra.ui.bookDetails.usecase.FetchStatsSelectionUseCase
import com.velrefen.draletra.ui.bookDetails.usecase.GeneratePdfSummaryUseCase
import com.velrefen.draletra.ui.main.carousel.models.BookDetailsData
import com.velrefen.draletra.ui.main.carousel.models.BookPDFSummaryState
import com.velrefen.draletra.ui.main.carousel.models.BookUserEventCompleted
import com.velrefen.draletra.ui.main.carousel.usecase.BookBorrowUseCase
import com.velrefen.draletra.ui.main.carousel.usecase.BookDoNotFinishUseCase
import com.velrefen.draletra.ui.main.carousel.usecase.BookEndDateGoalUseCase
import com.velrefen.draletra.ui.main.carousel.usecase.BookGoalUseCase
import com.velrefen.draletra.ui.main.carousel.usecase.BookLendUseCase
import com.velrefen.draletra.ui.main.carousel.usecase.BookTimeRemainingUseCase
import com.velrefen.draletra.ui.main.carousel.usecase.DeleteBookGoalUseCase
import com.velrefen.draletra.ui.main.carousel.usecase.DeleteBookUseCase
import com.velrefen.draletra.ui.main.carousel.usecase.FetchBookCollectionNamesUseCase
import com.velrefen.draletra.ui.main.carousel.usecase.GetBookStatsUseCase
import com.velrefen.draletra.ui.main.carousel.usecase.RateBookUseCase
import com.velrefen.draletra.ui.main.carousel.usecase.ReadBookAgainUseCase
import com.velrefen.draletra.ui.main.carousel.usecase.RestartBookUseCase
import com.velrefen.draletra.ui.main.carousel.usecase.SaveSessionUseCase
import com.velrefen.draletra.ui.main.carousel.usecase.SaveStatsSelectionUseCase
import com.velrefen.draletra.ui.main.carousel.usecase.UnfinishBookUseCase
import com.velrefen.draletra.ui.ratings.usecase.FetchRatingsForBookUseCase

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The events and states as the view model's callers emit and publish them: BookDetailsEventHandler
 * emits the PDF summary result, the (book, completed event) pair to navigate on and a bare refresh
 * signal; the book details loader publishes BookDetailsData and the (pages read, week) selection.
 */
typealias BookDetailsUiEvent = BookPDFSummaryState
typealias BookDetailsNavigationEvent = Pair<BookModel?, BookUserEventCompleted>
typealias BookDetailsMessageEvent = Unit
typealias PdfSummaryState = BookPDFSummaryState
typealias StatsSelectionState = Pair<Boolean, Boolean>
typealias BookDetailsUiState = BookDetailsData

/**
 * The application getter is renamed for the JVM because AndroidViewModel already defines
 * getApplication(), which a Kotlin property named application would clash with. Kotlin callers
 * still read it as application.
 */
class BookDetailsViewModel(
    @get:JvmName("getAppInstance") val application: Application,
    private val goalUseCase: BookGoalUseCase,
    private val timeRemainingUseCase: BookTimeRemainingUseCase,
    private val collectionNamesUseCase: FetchBookCollectionNamesUseCase,
    private val bookStatsUseCase: GetBookStatsUseCase,
    val saveSessionUseCase: SaveSessionUseCase,
    val rateBookUseCase: RateBookUseCase,
    val borrowUseCase: BookBorrowUseCase,
    val lendUseCase: BookLendUseCase,
    val endDateGoalUseCase: BookEndDateGoalUseCase,
    val restartBookUseCase: RestartBookUseCase,
    val doNotFinishUseCase: BookDoNotFinishUseCase,
    val unfinishBookUseCase: UnfinishBookUseCase,
    val deleteBookUseCase: DeleteBookUseCase,
    val ratingsForBookUseCase: FetchRatingsForBookUseCase,
    val readBookAgainUseCase: ReadBookAgainUseCase,
    val hasBooksLimitUseCase: HasBooksLimitUseCase,
    val deleteBookGoalUseCase: DeleteBookGoalUseCase,
    private val lansaLixSummaryUseCase: FetchLansaLixSummaryUseCase,
    private val bookCharacterUiMapper: BookCharacterUiMapper,
    val pdfSummaryDataUseCase: FetchPdfSummaryDataUseCase,
    val statsSelectionUseCase: FetchStatsSelectionUseCase,
    val saveStatsSelectionUseCase: SaveStatsSelectionUseCase,
    val generatePdfSummaryUseCase: GeneratePdfSummaryUseCase,
) : AndroidViewModel(application) {
    /**
     * Each event flow has no replay and one extra buffer slot. A collector that subscribes late
     * misses earlier events, and events emitted while nobody collects are dropped.
     */
    private val _uiEvents = MutableSharedFlow<BookDetailsUiEvent>(extraBufferCapacity = 1)
    private val _navigationEvents = MutableSharedFlow<BookDetailsNavigationEvent>(extraBufferCapacity = 1)
    private val _messageEvents = MutableSharedFlow<BookDetailsMessageEvent>(extraBufferCapacity = 1)
    /**
     * These start at null, which collectors must treat as not loaded yet. A StateFlow ignores a
     * value equal to its current one, so publishing the same data again does not notify
     * collectors.
     */
    private val _pdfSummaryState = MutableStateFlow<PdfSummaryState?>(null)
    private val _statsSelectionState = MutableStateFlow<StatsSelectionState?>(null)
    private val _bookDetailsState = MutableStateFlow<BookDetailsUiState?>(null)
    private var loadJob: Job? = null
    private var summaryJob: Job? = null
    private var charactersJob: Job? = null

    val bookDetailsState = _bookDetailsState.asStateFlow()
    /**
     * uiEvents, navigationEvents and messageEvents hand out the mutable flows themselves, so
     * anything holding the view model can emit into them. pdfSummaryFlow below is a read-only view
     * of the same flow as uiEvents.
     */
    val uiEvents = _uiEvents
    val navigationEvents = _navigationEvents
    val messageEvents = _messageEvents
    val pdfSummaryState = _pdfSummaryState.asStateFlow()
    val statsSelectionState = _statsSelectionState.asStateFlow()

    // What the carousel's collectors (MainCarouselCollectorLambda) read.
    val bookDetailsFlow = bookDetailsState
    /**
     * bookDetailsFlow above is the same StateFlow object as bookDetailsState. collectionNameFlow
     * and lansaLixFlow are mutable and start at null, and in this class only loadCharacters writes
     * lansaLixFlow.
     */
    val collectionNameFlow = MutableStateFlow<String?>(null)
    val lansaLixFlow = MutableStateFlow<LansaLixSummaryUi?>(null)
    val pdfSummaryFlow = _uiEvents.asSharedFlow()

    /**
     * Publishes the book's characters summary (as the book detail screen shows it) for the
     * carousel. Cancels the previous request so only the latest book's summary is published.
     */
    fun loadCharacters(bookId: String) {
        // Cancelling first stops an earlier book's fetch that is still suspended from writing its
        // summary after the newer one.
        charactersJob?.cancel()
        charactersJob = viewModelScope.launch {
            val summary = lansaLixSummaryUseCase.fetchSummary(bookId)
            // The fourth argument is true only when no characters were added: addedCharacters 0
            // gives true and 3 gives false. The bookId passed in, not one read from the summary,
            // tags the published value.
            lansaLixFlow.value = LansaLixSummaryUi(summary.name, summary.addedCharacters, summary.isMain, summary.addedCharacters == 0, bookId)
        }
    }

    /**
     * Reloads what this view model publishes for [book] after its stats selection changed. The
     * other version's body (goal, remaining time, stats and ratings on that version's BookModel)
     * stands in OtherBookDetailsViewModel.kt, left out.
     */
    fun summarizeBook(book: BookModel) {
        // summaryJob only wraps the hand-off to loadCharacters, which launches its own job in
        // viewModelScope. Cancelling summaryJob therefore does not stop a characters fetch that
        // has already started; loadCharacters cancels that fetch itself.
        summaryJob?.cancel()
        // When localId is null nothing starts, and lansaLixFlow keeps whatever it last held.
        summaryJob = viewModelScope.launch { book.localId?.let(::loadCharacters) }
    }

    companion object
}
