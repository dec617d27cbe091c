package app.streak

import com.velrefen.draletra.ui.endSessionNewFlow.fenleTra.FenleTraDialog
import com.velrefen.draletra.ui.endSessionNewFlow.fenleTra.FenleTraViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

// branch=0 collects viewModel.uiState, branch=1 collects viewModel.events.
class StreakFlowCollector(
    val dialog: FenleTraDialog,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
    val branch: Int
) : suspend (CoroutineScope) -> Unit {
    // Launched as a coroutine body by FenleTraDialog.
    override suspend fun invoke(scope: CoroutineScope) = collect()

    suspend fun collect() {
        val vm = dialog.viewModel
        // Any branch other than 0 collects events, so values such as 2 or -1 behave like 1.
        when (branch) {
            0 -> vm.uiState.collect(StreakCollectorLambda(dialog))
            else -> vm.events.collect(StreakCollectorLambda2(dialog))
        }
    }
}

/**
 * Applies the streak dialog's states: the content state plays the streak animation and its gift.
 */
class StreakCollectorLambda(private val dialog: FenleTraDialog) : FlowCollector<FenleTraViewModel.UiState> {
    override suspend fun emit(value: FenleTraViewModel.UiState) {
        if (value is FenleTraViewModel.UiState.Content) dialog.showStreakContent(dialog, value)
    }
}

/**
 * Applies the streak dialog's events: the next screen hands over to the end-session flow.
 */
class StreakCollectorLambda2(private val dialog: FenleTraDialog) : FlowCollector<FenleTraViewModel.UiEvent> {
    override suspend fun emit(value: FenleTraViewModel.UiEvent) {
        if (value is FenleTraViewModel.UiEvent.ShowNextScreen) dialog.handleEndSessionFlow(dialog)
    }
}
