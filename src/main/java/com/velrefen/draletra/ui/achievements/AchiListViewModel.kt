/*
 * Refreshes achievement data from three sources in parallel, then builds the achievement list and
 * publishes it, or the failure, as a UiState on a replaying shared flow. Each refresh goes through
 * the achievementsRepository held by one of the use cases. buildAchiListItems runs only after all
 * three refreshes have finished. Any throwable is reported to Crashlytics and emitted as
 * UiState.Error.
 */
package com.velrefen.draletra.ui.achievements

import androidx.lifecycle.ViewModel
import com.velrefen.draletra.models.book.AchiItem
import androidx.lifecycle.viewModelScope
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import com.velrefen.draletra.ui.achievements.usecase.BuildAchiListItemsUseCase
import com.velrefen.draletra.ui.achievements.usecase.CheckSessionAchievementsUseCase
import com.velrefen.draletra.ui.achievements.usecase.CheckSuperheroAchievementUseCase
import com.velrefen.draletra.ui.achievements.usecase.CheckThoughtsAchievementsUseCase
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class AchiListViewModel(
    private val checkSessionAchievements: CheckSessionAchievementsUseCase,
    private val checkThoughtsAchievements: CheckThoughtsAchievementsUseCase,
    private val buildAchiListItems: BuildAchiListItemsUseCase,
    private val checkSuperheroAchievementUseCase: CheckSuperheroAchievementUseCase,
) : ViewModel() {
    /**
     * With replay = 1, a collector that subscribes late, such as a recreated screen, still
     * receives the most recent state, and each loadAchievements call replaces it.
     */
    private val mutableUiState = MutableSharedFlow<UiState>(replay = 1)
    val uiState = mutableUiState.asSharedFlow()

    fun loadAchievements() {
        viewModelScope.launch {
            try {
                val sessionRequest = async { checkSessionAchievements.achievementsRepository.updateAchievements() }
                val superheroRequest = async { checkSuperheroAchievementUseCase.achievementsRepository.refreshAchievements() }
                val thoughtsRequest = async { checkThoughtsAchievements.achievementsRepository.refreshAchievements() }
                // awaitAll rethrows the first failure among the three requests, so the catch block
                // below handles it and the list is not built.
                awaitAll(sessionRequest, superheroRequest, thoughtsRequest)
                val result = buildAchiListItems()
                mutableUiState.emit(UiState.ItemsLoaded(result))
            } catch (throwable: Throwable) {
                Firebase.crashlytics.log("Thrown while fetching achievements")
                Firebase.crashlytics.recordException(throwable)
                mutableUiState.emit(UiState.Error(throwable))
            }
        }
    }

    /**
     * There are only two outcomes: the built items, or the throwable that stopped loading.
     */
    sealed class UiState {
        data class ItemsLoaded(
            val items: List<AchiItem>
        ) : UiState()

        data class Error(val throwable: Throwable) : UiState()
    }
}
