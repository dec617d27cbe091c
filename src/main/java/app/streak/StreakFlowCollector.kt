package app.streak

import com.velrefen.draletra.ui.endSessionNewFlow.fenleTra.FenleTraDialog
import com.velrefen.draletra.ui.endSessionNewFlow.fenleTra.StreakCollectorLambda
import com.velrefen.draletra.ui.endSessionNewFlow.fenleTra.StreakCollectorLambda2

// branch=0 collects viewModel.uiState, branch=1 collects viewModel.events.
class StreakFlowCollector(
    val dialog: FenleTraDialog,
    val branch: Int
) {
    suspend fun collect() {
        val vm = dialog.viewModel
        // Any branch other than 0 collects events, so values such as 2 or -1 behave like 1.
        when (branch) {
            0 -> vm.uiState.collect(StreakCollectorLambda(dialog))
            else -> vm.events.collect(StreakCollectorLambda2(dialog))
        }
    }
}
