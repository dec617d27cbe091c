/*
 * Builds the share carousel state. Session pages, goal pages and the default page index are
 * fetched at the same time in the given scope. They are then combined into SharePages, or into
 * Error if any step fails, on the view model's UI state. The active daily goal is read afterwards
 * in either case.
 */
package com.velrefen.draletra.ui.endSessionNewFlow.share

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

class LoadSharePagesCoroutine(
    private val coroutineScope: CoroutineScope,
    private val viewModel: ShareSessionViewModel,
    private val sessionId: String,
    private val includeGoals: Boolean,
) {

    suspend operator fun invoke() {
        runCatching {
            // All three async calls start before any await, so the fetches overlap, and a failure
            // rethrown by await is caught by runCatching.
            val sessionPages = coroutineScope.async { viewModel.getSolnoRenEntries(sessionId, includeGoals) }
            val goalPages = coroutineScope.async { viewModel.getGoalShareEntries() }
            val defaultPage = coroutineScope.async { viewModel.getDefaultSharePage() }
            val sessionShares = sessionPages.await()
            val goalShares = goalPages.await()
            val defaultIndex = defaultPage.await()
            // Session pages may be missing; goal pages are always added
            val pages = buildList {
                if (sessionShares != null) addAll(sessionShares)
                addAll(goalShares)
            }
            // An empty list counts as a failure and ends up as Error.
            if (pages.isEmpty()) throw Throwable()
            pages to defaultIndex
        }.onSuccess { (pages, defaultIndex) ->
            viewModel._uiState.value =
                ShareSessionViewModel.UiState.SharePages(pages, defaultIndex)
        }.onFailure {
            viewModel._uiState.value =
                ShareSessionViewModel.UiState.Error(it)
        }
        viewModel.goal = viewModel.goalRepository.getActiveDailyGoal()
    }
}
