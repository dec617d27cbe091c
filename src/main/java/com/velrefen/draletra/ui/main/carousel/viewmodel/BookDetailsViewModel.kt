package com.velrefen.draletra.ui.main.carousel.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope

import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.ui.addBook.usecase.HasBooksLimitUseCase
import com.velrefen.draletra.ui.lansaLix.domain.usecase.FetchLansaLixSummaryUseCase
import com.velrefen.draletra.ui.lansaLix.presentation.mapper.BookCharacterUiMapper
import com.velrefen.draletra.ui.bookDetails.usecase.FetchPdfSummaryDataUseCase
import com.velrefen.draletra.ui.bookDetails.usecase.FetchStatsSelectionUseCase
import com.velrefen.draletra.ui.bookDetails.usecase.GeneratePdfSummaryUseCase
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

class BookDetailsViewModel(
    private val application: Application,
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
    private val ratingsForBookUseCase: FetchRatingsForBookUseCase,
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
     * With no replay, an event emitted while nothing is collecting is dropped. The one extra slot
     * lets emit return without suspending while a collector is busy with the previous event.
     */
    private val _uiEvents = MutableSharedFlow<BookDetailsUiEvent>(extraBufferCapacity = 1)
    private val _navigationEvents = MutableSharedFlow<BookDetailsNavigationEvent>(extraBufferCapacity = 1)
    private val _messageEvents = MutableSharedFlow<BookDetailsMessageEvent>(extraBufferCapacity = 1)
    /**
     * The state flows stay null until the first successful load, so collectors must treat null as
     * "not loaded yet".
     */
    private val _pdfSummaryState = MutableStateFlow<PdfSummaryState?>(null)
    private val _statsSelectionState = MutableStateFlow<StatsSelectionState?>(null)
    private val _bookDetailsState = MutableStateFlow<BookDetailsUiState?>(null)
    private var loadJob: Job? = null
    private var summaryJob: Job? = null
    private var charactersJob: Job? = null

    val bookDetailsState = _bookDetailsState.asStateFlow()
    val uiEvents = _uiEvents.asSharedFlow()
    val navigationEvents = _navigationEvents.asSharedFlow()
    val messageEvents = _messageEvents.asSharedFlow()
    val pdfSummaryState = _pdfSummaryState.asStateFlow()
    val statsSelectionState = _statsSelectionState.asStateFlow()

    /**
     * Cancels the previous request so only the latest book's characters can write into the state.
     * Every update goes through currentState?.copy, so nothing changes while the details state is
     * still null.
     */
    fun loadCharacters(bookId: String) {
        charactersJob?.cancel()
        charactersJob = viewModelScope.launch {
            _bookDetailsState.update { currentState ->
                currentState?.copy(isCharactersLoading = true)
            }
            when (val result = lansaLixSummaryUseCase(bookId)) {
                is LansaLixSummaryResult.UnavailableOffline -> {
                    // Offline keeps whatever characters were shown before and only flips the
                    // loading and offline flags.
                    _bookDetailsState.update { currentState ->
                        currentState?.copy(
                            isCharactersLoading = false,
                            charactersOfflineUnavailable = true,
                        )
                    }
                }

                is LansaLixSummaryResult.UnlockRequired -> {
                    // A locked summary clears both lists, so characters from an earlier unlocked
                    // book never stay visible.
                    _bookDetailsState.update { currentState ->
                        currentState?.copy(
                            isCharactersLoading = false,
                            characters = emptyList(),
                            charactersChapters = emptyList(),
                            isCharactersPartialAnalysis = false,
                            hasUnlockedCharacters = false,
                            charactersOfflineUnavailable = false,
                        )
                    }
                }

                is LansaLixSummaryResult.Success -> {
                    // Characters are mapped to UI models first and then ordered by importance.
                    _bookDetailsState.update { currentState ->
                        currentState?.copy(
                            isCharactersLoading = false,
                            characters = result.characters
                                .map(bookCharacterUiMapper::map)
                                .sortedCharactersByImportance(),
                            charactersChapters = result.analyzedChapters,
                            isCharactersPartialAnalysis = true,
                            hasUnlockedCharacters = true,
                            charactersOfflineUnavailable = false,
                        )
                    }
                }
            }
        }
    }

    /**
     * Cancels a running summary so an older book cannot overwrite the newer one's state. The
     * characters job is separate and is replaced by the loadCharacters call at the end.
     */
    fun summarizeBook(book: BookModel) {
        summaryJob?.cancel()
        summaryJob = viewModelScope.launch {
            val ratings = ratingsForBookUseCase.getRatings(book)
            // Mean of all ratings, for example 4 and 5 give 9 / 2 = 4.5. A book with no ratings
            // gets 0 instead of dividing by zero.
            val averageRating = if (ratings.isNotEmpty()) {
                ratings.sumOf { it.value }.toFloat() / ratings.count()
            } else {
                0f
            }

            // The goal is looked up by the book's start and end pair.
            val goalsResult = goalUseCase.getGoal(Pair(book.start(this@BookDetailsViewModel.application), book.end(this@BookDetailsViewModel.application)))
            // Each branch below must assign this exactly once, and the compiler enforces that.
            val timeRemainingResult: TimeRemainingResult

            // Only the Empty and Completed branches set this, so an active goal reports 0.0.
            var percentage = 0.0
            val loadedBookModel = when (goalsResult) {
                is BookGoal.Empty -> {
                    percentage = book.percentageSoFar

                    timeRemainingResult = timeRemainingUseCase.calculateRemainingTime(book.percentageSoFar,
                        book.pages.toDouble(),
                        book.hours,
                        book.minutes)

                    book
                }

                is BookGoal.ActiveGoal -> {
                    // Apply the active goal's targets to the book
                    book.run {
                        // These writes land on the passed-in book object itself, so the caller's
                        // instance carries the goal's targets afterwards.
                        setPages(goalsResult.pages)
                        hours = goalsResult.hours
                        minutes = goalsResult.minutes
                        endDate(goalsResult.endDate, this@BookDetailsViewModel.application)
                        setPagesGoal(goalsResult.goalType)
                    }
                    // Remaining time here uses the goal's pages and time, not the book's own
                    // values.
                    timeRemainingResult = timeRemainingUseCase.calculateRemainingTime(book.percentageSoFar,
                        goalsResult.pages,
                        goalsResult.hours,
                        goalsResult.minutes)

                    book
                }
                is BookGoal.Completed -> {
                    // Remaining time comes from the book's own values, while the percentage comes
                    // from the completed goal.
                    timeRemainingResult = timeRemainingUseCase.calculateRemainingTime(book.percentageSoFar,
                        book.pages.toDouble(),
                        book.hours,
                        book.minutes)

                    percentage = goalsResult.percentageSoFar

                    // The model shown is whatever fillBookModelWithEndGoalData returns, not
                    // necessarily the original book.
                    book.start(this@BookDetailsViewModel.application).let {
                        timeRemainingUseCase.fillBookModelWithEndGoalData(book, it, goalsResult.endDate)
                    }
                }
            }

            // Runs for every goal result, after the model has been built from it.
            deleteBookGoalUseCase(book, goalsResult)

            val modelWithCollections = collectionNamesUseCase(loadedBookModel)
            val stats = bookStatsUseCase(loadedBookModel)

            // This builds a fresh state rather than copying, so character fields from a previous
            // load are reset. The characters are loaded again below.
            _bookDetailsState.update {
                BookDetailsUiState(
                    bookModel = loadedBookModel,
                    timeRemainingResult = timeRemainingResult,
                    collectionNames = modelWithCollections.collections,
                    bookStats = stats,
                    rating = averageRating,
                    effectiveHoursAndMinutes = null,
                    percentageSoFar = percentage,
                    hasUnlockedCharacters = true,
                )
            }

            _statsSelectionState.update {
                statsSelectionUseCase().let {
                    StatsSelectionState(
                        availableCategories = it.availableCategories,
                        selectedCategories = it.selectedCategories,
                    )
                }
            }


            // Must come after the state is set, because loadCharacters only updates a non-null
            // state. It starts its own job in viewModelScope, so cancelling this summary does not
            // stop it.
            loadCharacters(book.id)
        }
    }

    companion object
}
