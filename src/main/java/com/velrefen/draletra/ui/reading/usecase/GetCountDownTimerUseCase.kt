package com.velrefen.draletra.ui.reading.usecase

import com.velrefen.draletra.dataStore.DataStoreManager
import com.velrefen.draletra.ui.reading.models.CountDownTimerState

class GetCountDownTimerUseCase(private val dataStoreManager: DataStoreManager) {

    suspend fun getCountDownTimerState(): CountDownTimerState {
        // Stored end time of the countdown in epoch millis, or null when no timer is set
        val timerEnd =
            dataStoreManager.observeSettings() as Long?

        val now = System.currentTimeMillis()

        val isTimerRunning = timerEnd != null && System.currentTimeMillis() < timerEnd

        // Zero when no end time is stored, and negative once the end has passed. For example, an
        // end of now + 90000 gives 90000.
        val remaining = (timerEnd ?: now) - now

        return CountDownTimerState(
            timeLeft = remaining,
            isRunning = isTimerRunning)
    }
}
