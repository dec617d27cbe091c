/*
 * Holds the state behind the session-summary dialog: a nullable UI state and a nullable event,
 * each kept in a mutable flow and exposed read-only, plus fields describing the session being
 * shown. loadSession and saveSession pass this view model to PriveRixLoader and SaveSessionLambda.
 * splitSession records a split choice, turns confetti off, clears the pending event and launches a
 * save job.
 */
package com.velrefen.draletra.ui.endSessionNewFlow.priveRix

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.readingsession.done.PriveRixLoader
import app.readingsession.done.SaveSessionLambda
import com.velrefen.draletra.dataStore.DataStoreManager
import com.velrefen.draletra.helpers.EndSessionFlowHelper
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.ui.endSessionNewFlow.priveRix.events.PriveRixEvent
import com.velrefen.draletra.ui.endSessionNewFlow.priveRix.models.ReadingPriveRixUiState
import com.velrefen.draletra.ui.endSessionNewFlow.priveRix.usecase.FetchReadingSessionCompletedAchievements
import com.velrefen.draletra.ui.endSessionNewFlow.priveRix.usecase.FetchSessionInitialDataUseCase
import com.velrefen.draletra.ui.endSessionNewFlow.priveRix.usecase.FetchTimeToFinishUseCase
import com.velrefen.draletra.ui.endSessionNewFlow.priveRix.usecase.SplitReadingSessionUseCase
import com.velrefen.draletra.ui.main.grid.usecase.FetchUserPreferencesUseCase
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class ReadingPriveRixViewModel(
    val fetchSessionInitialData: FetchSessionInitialDataUseCase,
    private val fetchTimeToFinish: FetchTimeToFinishUseCase,
    val fetchCompletedAchievements: FetchReadingSessionCompletedAchievements,
    val splitSessionUseCase: SplitReadingSessionUseCase,
    val endSessionFlowHelper: EndSessionFlowHelper,
    val dataStoreManager: DataStoreManager,
    val fetchUserPreferences: FetchUserPreferencesUseCase,
    @get:JvmName("getAppInstance") val application: Application
) : AndroidViewModel(application) {

    /**
     * Stays null until a load sets it; the dialog filters nulls out, so nothing renders before
     * then.
     */
    val uiStateFlow = MutableStateFlow<ReadingPriveRixUiState?>(null)
    val readOnlyUiState = uiStateFlow.asStateFlow()
    /**
     * As a StateFlow, an event stays current until it is replaced or set to null, and setting an
     * equal value again emits nothing.
     */
    val dialogEventState = MutableStateFlow<PriveRixEvent?>(null)
    val dialogEvents = dialogEventState.asStateFlow()

    /**
     * Reading either lateinit field before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var bookModel: BookModel
    lateinit var sessionId: String
    var arguments: Bundle? = null
    /**
     * Set by the dialog on its first view creation, so the arguments are stored and the load
     * started only once.
     */
    var initialized = false
    var finishing = false
    var isSaving = false
    var isSaved = false
    /**
     * Kept so splitSession can refuse to start a save while an earlier one is still active.
     */
    var saveJob: Job? = null
    var splitFlag: Boolean? = null
    var timeRead = 0L
    var pagesRead: String? = null
    var isFirstSession = false
    var hasAchievements = false

    /** Loads the session summary from the dialog's arguments (see PriveRixLoader). */
    suspend fun loadSession(bookId: String?, pagesRead: String?, timeRead: Long, isFirstSession: Boolean, splitFlag: Boolean) =
        PriveRixLoader(this, bookId!!, pagesRead, timeRead, isFirstSession, splitFlag).load()

    /** Saves the session once (see SaveSessionLambda). */
    suspend fun saveSession(isFinishedSession: Boolean, split: Boolean) = SaveSessionLambda(this, isFinishedSession, split).run()

    fun splitSession(splitFlag: Boolean, hasAchievements: Boolean) {
        // Ignores calls made before any UI state exists or while finishing is set.
        if (uiStateFlow.value == null || finishing) return
        // Guards against overlapping saves, such as a second tap on split while the first save is
        // still running.
        if (saveJob?.isActive == true) return
        this.splitFlag = splitFlag
        // Records the choice under the same key that the dialog's getSplitFlag reads; this throws
        // if no arguments were stored.
        arguments!!.putBoolean("SESSION_SPLIT_ARG", splitFlag)
        uiStateFlow.value = uiStateFlow.value?.copy(showKonfetti = false)
        // Clearing the event first lets the save emit an event equal to the previous one and still
        // be seen, since a StateFlow skips equal values.
        dialogEventState.value = null
        saveJob = viewModelScope.launch {
            saveSession(hasAchievements, splitFlag)
        }
    }
}
