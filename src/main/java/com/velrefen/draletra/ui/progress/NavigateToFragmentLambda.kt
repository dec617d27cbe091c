/*
 * Wraps a view model and a fragment as a suspend no-argument function that, when invoked, emits a
 * NavigateToFragment state for that fragment on mutableEvents.
 */
package com.velrefen.draletra.ui.progress

import com.velrefen.draletra.base.fragment.BaseBindingFragment
import com.velrefen.draletra.ui.progress.ProgressScreenViewModel.ProgressScreenUiState.NavigateToFragment

class NavigateToFragmentLambda
constructor(
    private val viewModel: ProgressScreenViewModel,
    private val fragment: BaseBindingFragment<*>
) : suspend () -> Unit {
    override suspend fun invoke() {
        viewModel.mutableEvents
            .emit(NavigateToFragment(fragment))
    }
}
