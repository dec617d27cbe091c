/*
 * Drives one achievement refresh for AchiListViewModel: the list is built and emitted only after
 * all three check calls have finished, and the catch covers the checks, the build and the emit
 * alike.
 */
package com.velrefen.draletra.ui.achievements

import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

class LoadAchievementsCoroutine(
    private val viewModel: AchiListViewModel
) {
    // Runs the achievement checks in parallel, then publishes the rebuilt list or the failure.
    suspend operator fun invoke(scope: CoroutineScope) = try {
        // awaitAll rethrows the first failure among the deferreds, which sends control to the
        // catch. Because each async is a child of the caller's scope, that failure can also cancel
        // the scope itself.
        listOf(
            scope.async { viewModel.checkSessionAchievements() },
            scope.async { viewModel.checkThoughtsAchievements() },
            scope.async { viewModel.checkSuperheroAchievement() }
        ).awaitAll()
        viewModel.uiState.emit(AchiListViewModel.UiState.ItemsLoaded(viewModel.buildAchiItemsUseCase()))
    } catch (e: Throwable) {
        FirebaseCrashlytics.getInstance().log("Thrown while fetching achievements")
        FirebaseCrashlytics.getInstance().recordException(e)
        viewModel.uiState.emit(AchiListViewModel.UiState.Error(e))
    }
}
