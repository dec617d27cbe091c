/*
 * Holds the state and rules of the add-or-edit reading session dialog. initialize stores the book
 * and optional session, then in a coroutine reads user preferences and fills one AddSessionUiState
 * with labels, prefilled pages and times; the dialog changes that state through updateUiState and
 * toggleTimeSection. saveSession checks the page range against a snapshot of the state and either
 * writes an error back into it or emits SessionSaved followed by Dismiss on a shared event flow.
 * initialize must run before saveSession, since bookModel is lateinit.
 */
package com.velrefen.draletra.ui.session

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.twodoor.draletra.R
import com.velrefen.draletra.DraletraApp
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.models.book.ReadingSessionModel
import com.velrefen.draletra.ui.main.grid.usecase.FetchUserPreferencesUseCase
import com.velrefen.draletra.ui.session.models.AddSessionUiState
import com.velrefen.draletra.ui.session.models.SessionInitialInput
import com.velrefen.draletra.ui.session.usecase.CalculateSessionPageRangeUseCase
import com.velrefen.draletra.ui.session.usecase.CalculateSessionPagesReadUseCase
import com.velrefen.draletra.ui.session.usecase.CalculateSessionTimeReadUseCase
import com.velrefen.draletra.ui.session.usecase.ValidatePageRangeCoroutine
import com.velrefen.draletra.ui.settings.usecase.UpdateUserPreferencesUseCase
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class AddSessionViewModel(
    application: Application,
    private val calculatePagesReadUseCase: CalculateSessionPagesReadUseCase,
    private val calculateTimeReadUseCase: CalculateSessionTimeReadUseCase,
    private val calculatePageRangeUseCase: CalculateSessionPageRangeUseCase,
    internal val fetchPreferencesUseCase: FetchUserPreferencesUseCase,
    internal val updatePreferencesUseCase: UpdateUserPreferencesUseCase
) : AndroidViewModel(application) {
    var sessionId: Long = 0L
    /**
     * Set by initialize; saveSession and initModel read it, and reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var bookModel: BookModel
    var readingSession: ReadingSessionModel? = null
    /**
     * Both are copied from the book in initialize; isPercentageMode picks the hint and error
     * strings.
     */
    var isPercentageMode: Boolean = false
    var isAudioBook: Boolean = false

    /**
     * Add-mode defaults shown until initialize's coroutine replaces them; empty pages and zero
     * times are what the dialog draws first.
     */
    private val _uiState =
        MutableStateFlow(
            AddSessionUiState(
                titleTextRes = R.string.add_reading_session,
                actionTextRes = R.string.add,
                startHintRes = R.string.start_page,
                endHintRes = R.string.end_page,
                startPage = "",
                endPage = "",
                currentDate = null,
                startTime = 0,
                finishTime = 0,
                initialDate = null,
                areTimeFieldsVisible = true,
                isAudioBook = false,
                null,
            )
        )
    val uiStateFlow: StateFlow<AddSessionUiState> = _uiState.asStateFlow()

    /**
     * Emits only when the start page, end page or date changes, since distinctUntilChanged drops
     * states that differ only elsewhere, such as in the error or a time. Eagerly starts collecting
     * as soon as the view model exists, holding empty values until the first mapping.
     */
    val sessionInitialInputFlow: StateFlow<SessionInitialInput> =
        uiStateFlow
            .map {
                SessionInitialInput(
                    it.startPage,
                    it.endPage,
                    it.currentDate
                )
            }.distinctUntilChanged()
            .stateIn(
                viewModelScope,
                SharingStarted.Eagerly,
                SessionInitialInput("", "", null)
            )

    /**
     * No replay and no buffer: an emit with no collector is dropped, and with a collector it
     * suspends until the event is delivered, which keeps SessionSaved ahead of Dismiss.
     */
    private val _events = MutableSharedFlow<AddSessionEvent>()
    val eventFlow: SharedFlow<AddSessionEvent> = _events.asSharedFlow()

    fun initialize(
        book: BookModel,
        session: ReadingSessionModel?
    ) {
        // These fields are set before the coroutine starts, so they are in place while preferences
        // are still loading.
        bookModel = book
        readingSession = session
        isPercentageMode = book.isPercentageMode
        isAudioBook = bookModel.isAudioBook

        val startInputTextRes =
            if (isPercentageMode) {
                R.string.start_percentage
            } else {
                R.string.start_page
            }
        val endInputTextRes =
            if (isPercentageMode) {
                R.string.end_percentage
            } else {
                R.string.end_page
            }

        viewModelScope.launch {
            val preferences = fetchPreferencesUseCase.fetchPreferences()
            // Editing always shows the time fields; a new session shows them unless time capture
            // is disabled in preferences.
            val isTimeSectionVisible = session != null || !preferences.isTimeCaptureDisabled

            // A new session defaults to now; an edited one uses its createdAt, or now when
            // createdAt is null.
            val defaultTime =
                if (session == null) {
                    System.currentTimeMillis()
                } else {
                    session.createdAt ?: System.currentTimeMillis()
                }

            _uiState.update {
                it.copy(
                    titleTextRes =
                        if (session == null) {
                            R.string.add_reading_session
                        } else {
                            R.string.edit_reading_session
                        },
                    actionTextRes =
                        if (session == null) {
                            R.string.add
                        } else {
                            R.string.edit_session
                        },
                    startHintRes = startInputTextRes,
                    endHintRes = endInputTextRes,
                    startPage =
                        if (readingSession != null) {
                            // The range use case turns the stored session into start and end
                            // values, with oldVersion as the start and newVersion as the end;
                            // first() expects at least one entry back for the single session
                            // passed.
                            calculatePageRangeUseCase(
                                books = listOf(bookModel),
                                sessions = listOf(readingSession!!),
                            ).first().oldVersion.toString()
                        } else {
                            ""
                        },
                    endPage =
                        if (readingSession != null) {
                            calculatePageRangeUseCase(
                                books = listOf(bookModel),
                                sessions = listOf(readingSession!!),
                            ).first().newVersion.toString()
                        } else {
                            ""
                        },
                    currentDate = defaultTime,
                    startTime = session?.let { session.startDate } ?: defaultTime,
                    finishTime = session?.endDate ?: defaultTime,
                    initialDate = readingSession?.createdAt,
                    areTimeFieldsVisible = isTimeSectionVisible,
                    isAudioBook = isAudioBook,
                )
            }
        }
    }

    /**
     * The lambda gets the current state as receiver, and MutableStateFlow.update may run it again
     * if another update lands first, so it should have no side effects.
     */
    fun updateUiState(update: AddSessionUiState.() -> AddSessionUiState) {
        _uiState.update(update)
    }

    fun toggleTimeSection(isChecked: Boolean) {
        // The state changes at once, so the fields show or hide without waiting for the preference
        // write below.
        _uiState.update { uiState ->
            uiState.copy(areTimeFieldsVisible = isChecked)
        }

        viewModelScope.launch {
            // Fetches the stored preferences and changes only this flag, the inverse of the
            // switch: checked means time capture is not disabled.
            val editedPreferences =
                fetchPreferencesUseCase
                    .fetchPreferences()
                    .copy(isTimeCaptureDisabled = isChecked.not())
            updatePreferencesUseCase.updatePreferences(editedPreferences)
        }
    }

    fun saveSession() {
        viewModelScope.launch {
            // Works on one snapshot of the state. Inside with, startPage, endPage, startTime and
            // isAudioBook resolve to the snapshot's fields, while bookModel comes from the view
            // model.
            with(_uiState.value) {
                // A page range that can't be saved shows why, and the dialog stays open.
                val range = ValidatePageRangeCoroutine(startPage, endPage, isPercentageMode, bookModel).validate()
                // Audio books skip the range check, so for them even empty pages go on to
                // SessionSaved.
                if (!isAudioBook && range is CalculateSessionPageRangeUseCase.Outcome.Invalid) {
                    // The dialog clears this error again on the next edit of either page field.
                    _uiState.update { it.copy(error = rangeError(range)) }
                    return@launch
                }
                // initModel is built twice from the same snapshot, once for the pages count and
                // once for the duration; startTime is taken from the snapshot.
                _events.emit(
                    AddSessionEvent.SessionSaved(
                        calculatePagesReadUseCase(initModel()),
                        calculateTimeReadUseCase(initModel()),
                        startTime
                    )
                )
            }
            // Reached only when the range check passed or was skipped; the early return above
            // leaves the dialog open.
            _events.emit(AddSessionEvent.Dismiss)
        }
    }

    /**
     * Maps each invalid outcome to a message, using percentage or page wording from
     * isPercentageMode; MissingValues has one wording for both.
     */
    private fun rangeError(range: CalculateSessionPageRangeUseCase.Outcome.Invalid): String = when (range) {
        CalculateSessionPageRangeUseCase.Outcome.Invalid.MissingValues -> getString(R.string.session_range_missing)
        is CalculateSessionPageRangeUseCase.Outcome.Invalid.StartOutOfRange ->
            getString(if (isPercentageMode) R.string.start_percentage_out_of_range else R.string.start_page_out_of_range)
        is CalculateSessionPageRangeUseCase.Outcome.Invalid.EndOutOfRange ->
            getString(if (isPercentageMode) R.string.end_percentage_out_of_range else R.string.end_page_out_of_range)
        CalculateSessionPageRangeUseCase.Outcome.Invalid.EndNotAfterStart ->
            getString(if (isPercentageMode) R.string.start_percentage_after_end else R.string.start_page_after_end)
    }

    /**
     * Combines the snapshot's date, pages and times with the view model's book and mode flags into
     * the use-case parameters.
     */
    private fun AddSessionUiState.initModel() =
        AddSessionUseCaseParams(
            bookModel,
            currentDate,
            startPage,
            endPage,
            startTime,
            finishTime,
            isPercentageMode,
            isAudioBook,
        )

    /**
     * Resolves the string through the application context, so no view is needed; args fill the
     * string's format placeholders.
     */
    fun getString(resId: Int, vararg args: Any): String =
        getApplication<DraletraApp>().getString(resId, *args)

    /**
     * One-off signals for the dialog: SessionSaved carries what it posts as its result, and
     * Dismiss closes it.
     */
    sealed interface AddSessionEvent {
        data class SessionSaved(
            val pagesCount: Int,
            val sessionDuration: Long,
            val startTime: Long
        ) : AddSessionEvent

        data object Dismiss : AddSessionEvent
    }
}
