/*
 * Fetches the page on the IO dispatcher and then the preferences, and replaces the view model
 * state with Fetched, which holds the page and the default share page. If anything throws, the
 * state becomes Error.
 */
package com.velrefen.draletra.ui.infographic.infographicsDetail

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

internal suspend fun loadInfographicsState(
    viewModel: InfographicsViewModel,
    infographicBookId: String?,
    startAt: Float?,
) {
    try {
        val page =
            withContext(Dispatchers.IO) {
                // A null book id throws at this call, so the state ends as Error rather than the
                // app crashing.
                viewModel.fetchPagesUseCase(
                    infographicBookId!!,
                    startAt,
                )
            }
        val preferences = viewModel.fetchPreferencesUseCase.fetchPreferences()

        viewModel.mutableState.update {
            InfographicsViewModel.InfographicsState.Fetched(
                page,
                preferences.getBookShareDefaultPage(),
            )
        }
    } catch (_: Throwable) {
        viewModel.mutableState.update { InfographicsViewModel.InfographicsState.Error }
    }
}
