package app.streak

import com.velrefen.draletra.ui.endSessionNewFlow.fenleTra.FenleTraDialog
import kotlinx.coroutines.CoroutineScope

// Launched as a coroutine body by FenleTraDialog.onViewCreated; action 2 loads the streak state the collectors show.
class StreakDialogActions(
    val dialog: FenleTraDialog,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
    val action: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (action == 2) dialog.viewModel.loadStreakState()
    }
}
