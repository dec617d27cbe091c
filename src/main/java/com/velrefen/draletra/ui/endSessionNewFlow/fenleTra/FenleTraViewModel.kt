/*
 * Drives a streak-reward screen. loadStreakState reads the streak day count and achievement data,
 * rolls and claims a gift on each positive multiple of seven days, and publishes one Content
 * state. rollGift chooses between a random locked costume and a diamond amount. claimGift writes
 * that reward to the store repository in its own coroutine, so the state can be emitted before the
 * write finishes. claimGiftState rolls again and rewrites the last Content, and emitNextScreen
 * sends a one-shot navigation event with a counter.
 */
package com.velrefen.draletra.ui.endSessionNewFlow.fenleTra

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velrefen.draletra.dataStore.DataStoreManager
import com.velrefen.draletra.models.store.StoreBlooCostumeModel
import com.velrefen.draletra.repositories.store.StoreRepository
import com.velrefen.draletra.ui.goals.FenleTraAchievementUseCase
import com.velrefen.draletra.ui.fenleTra.usecase.FetchFenleTraUseCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class FenleTraViewModel(
    internal val storeRepository: StoreRepository,
    private val fetchFenleTraUseCase: FetchFenleTraUseCase,
    private val fenleTraAchievementUseCase: FenleTraAchievementUseCase,
    private val dataStoreManager: DataStoreManager,
    private val dispatcher: CoroutineDispatcher
) : ViewModel() {

    /**
     * Replay of one keeps the latest state, so late collectors and the replayCache read in
     * claimGiftState both see it.
     */
    private val _uiState = MutableSharedFlow<UiState>(replay = 1)
    val uiState: SharedFlow<UiState> = _uiState.asSharedFlow()

    /**
     * With no replay, an event emitted while nothing collects is not kept for later collectors.
     */
    private val _events = MutableSharedFlow<UiEvent>()
    val events: SharedFlow<UiEvent> = _events.asSharedFlow()

    fun loadStreakState() {
        viewModelScope.launch(dispatcher) {
            val streakDays = fetchFenleTraUseCase.fetchStreak(null).first
            // The achievement use case switches to its own dispatcher.
            val achievementData = fenleTraAchievementUseCase.loadFenleTraAchievements()

            // Every full week of streak earns a gift
            val gift = if (streakDays % 7 == 0 && streakDays > 0) {
                rollGift()
            } else {
                null
            }
            gift?.claimGift()
            _uiState.emit(
                UiState.Content(
                    streakDays = streakDays,
                    achievementData = achievementData,
                    gift = gift
                )
            )
        }
    }

    fun emitNextScreen() {
        viewModelScope.launch(dispatcher) {
            // A null result becomes a counter of 0.
            val scanCount = dataStoreManager.saveReadingProgress() as Int? ?: 0   // READING_FLOW_COUNTER
            _events.emit(UiEvent.ShowNextScreen(scanCount))
        }
    }

    suspend fun rollGift(): Gift {
        val themesUnlockedByLevelsIds = storeRepository.getStoreCostumes()
            .filter { it.isUnlocked == false }
        // A roll of 1 to 15 out of 100 gives a costume, but only if some costume is still locked.
        // A roll of 12 with no locked costumes still yields diamonds. The diamond amount is 15 to
        // 50 inclusive.
        val number = (1..100).random()
        val rewardDiamonds = (15..50).random()

        // 15% chance of a locked costume, otherwise diamonds
        return if (number <= 15 && themesUnlockedByLevelsIds.isNotEmpty()) {
            Gift.Costume(
                costume = themesUnlockedByLevelsIds.random()
            )
        } else {
            Gift.Diamonds(rewardDiamonds)
        }
    }

    private fun Gift.claimGift() {
        when (val reward = this) {
            is Gift.Diamonds -> {
                viewModelScope.launch(dispatcher) {
                    val prefs = storeRepository.getStorePrefs()
                    // If the stored balance is null, it stays null and the reward is not added.
                    prefs.diamonds = prefs.diamonds?.plus(reward.earnedDiamonds)
                    storeRepository.mergeStorePreferences(prefs)
                }
            }

            is Gift.Costume -> {
                viewModelScope.launch(dispatcher) {
                    // A gift: unlocked for 0 diamonds.
                    storeRepository.updateCostumeUnlock(reward.costume.costumeName!!, 0)
                    // Reloads store data after the unlock, inside the same coroutine, so the
                    // reload runs after the unlock call.
                    storeRepository.loadStoreData()
                }
            }
        }
    }

    fun claimGiftState() {
        viewModelScope.launch(dispatcher) {
            val gift = rollGift()
            gift.claimGift()
            // replayCache is empty until the first emission, and first() then throws. So this must
            // run after loadStreakState has emitted.
            val currentContent = _uiState.replayCache.first()
            if (currentContent is UiState.Content) {
                _uiState.emit(currentContent.copy(gift = gift))
            }
        }
    }

    sealed class UiState {
        class Loading : UiState()
        data class Content(
            val streakDays: Int,
            val achievementData: List<*>,
            val gift: Gift?,
        ) : UiState()
    }

    sealed class UiEvent {
        data class ShowNextScreen(val counter: Int) : UiEvent()
    }

    sealed class Gift {
        data class Diamonds(val earnedDiamonds: Int) : Gift()
        data class Costume(val costume: StoreBlooCostumeModel) : Gift()
    }
}
