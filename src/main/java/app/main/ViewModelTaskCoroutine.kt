/*
 * Runs one startup task chosen by index: anonymous sign-in, seeding session state, mirroring
 * subscription changes, awarding daily diamonds, or, for any other index, the periodic popup
 * check.
 */
package app.main

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.velrefen.draletra.ui.mainActivity.MainActivityViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import kotlin.time.Duration.Companion.seconds

internal suspend fun runViewModelTask(taskIndex: Int, viewModel: MainActivityViewModel) {
    when (taskIndex) {
        0 -> viewModel.signUserAnonymously()
        1 -> {
            val sessionDetailsState = viewModel.sessionDetailsState
            val snowStormStateUseCase = viewModel.showYearlyWrapUpUseCase
            // Queries the use case on the IO dispatcher and stores the result only if the state is
            // still null, so an earlier value is kept.
            val snowStarted = withContext(Dispatchers.IO) {
                snowStormStateUseCase.isSnowStormActive()
            }
            if (sessionDetailsState.value == null) {
                sessionDetailsState.value = snowStarted
            }
        }
        // Forwards only changes in subscribed status, and collect suspends for as long as the flow
        // keeps emitting.
        2 -> viewModel.subscriptionManager.subscriptionState
            .map { state -> state.isSubscribed }
            .distinctUntilChanged()
            .collect { newSubscriptionState ->
                viewModel.updateState(newSubscriptionState)
            }
        3 -> {
            runCatching {
                viewModel.awardDailySubscriberDiamondsUseCase.awardDailyDiamonds(System.currentTimeMillis())
            }.onFailure {
                FirebaseCrashlytics.getInstance().recordException(it)
            }
        }
        else -> {
            // The window is 60 s × 60 × 24 × 5 = 432,000,000 ms. If startupStep is 0 and the
            // timestamp is old, the popup shows and return skips the increment, so the step stays
            // 0; steps 1 to 7 fail the modulo test.
            val timestamp = viewModel.dataStoreManager.loadTimestamp()
            val current = System.currentTimeMillis()
            // Shows the popup on every eighth check, once five days have passed since the last one
            if (timestamp + 60.seconds.inWholeMilliseconds * 60 * 24 * 5 < current &&
                viewModel.startupStep % 8 == 0
            ) {
                viewModel.showPopupMessageEvent.postValue(true)
                viewModel.dataStoreManager.saveTimestamp(current)
                return
            }
            viewModel.startupStep++
        }
    }
}
