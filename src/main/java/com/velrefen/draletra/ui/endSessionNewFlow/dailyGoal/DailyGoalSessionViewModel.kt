/*
 * Holds the daily-goal dialog's screen state and one-shot navigation events as shared flows, and
 * stores store prefs through the store repository. The dialog reads the repositories this class
 * exposes, computes the state and emits it here. It then collects the read-only views of both
 * flows.
 */
package com.velrefen.draletra.ui.endSessionNewFlow.dailyGoal

import androidx.lifecycle.ViewModel
import com.velrefen.draletra.dataStore.DataStoreManager
import com.velrefen.draletra.models.GoalModel
import com.velrefen.draletra.models.store.StorePrefsModel
import com.velrefen.draletra.repositories.GoalRepository
import com.velrefen.draletra.repositories.store.StoreRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class DailyGoalSessionViewModel(
    val goalRepository: GoalRepository,
    val storeRepository: StoreRepository,
    val dataStoreManager: DataStoreManager,
    val dispatcher: CoroutineDispatcher
) : ViewModel() {

    /**
     * A replay of 1 keeps the latest state, so a collector that starts after the emit, such as a
     * recreated view, still receives it.
     */
    val uiStateFlow = MutableSharedFlow<UiState>(replay = 1)
    val uiStateFlowView = uiStateFlow.asSharedFlow()

    /**
     * No replay and no buffer: an event emitted while nothing collects is dropped and not
     * redelivered.
     */
    val uiEventFlow = MutableSharedFlow<UiEvent>()
    val uiEventFlowView = uiEventFlow.asSharedFlow()

    /** Stores the store prefs after a diamond reward; without prefs nothing is stored. */
    suspend fun saveStorePrefs(prefs: StorePrefsModel?) {
        if (prefs != null) storeRepository.mergeStorePreferences(prefs)
    }

    sealed class UiState {
        object Loading : UiState()
        object NoGoal : UiState()
        /**
         * progress and isCompleted are worked out by the dialog, not here; storePrefs may be null.
         */
        data class GoalContent(
            val dailyGoal: GoalModel,
            val progress: Int,
            val isCompleted: Boolean,
            val storePrefs: StorePrefsModel?
        ) : UiState()
    }

    sealed class UiEvent {
        object ShowNextScreen : UiEvent()
    }
}
