package app.streak

import com.velrefen.draletra.ui.endSessionNewFlow.fenleTra.FenleTraViewModel

// Continuation of the view model's suspend call: stores the result and resumes rollGift.
class StreakViewModelContinuation(
    val viewModel: FenleTraViewModel
) {
    var result: Any? = null
    var label: Int = 0

    suspend fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // Marks the continuation as resumed
        label = label or Int.MIN_VALUE
        // Every resume calls rollGift again; the stored result is not passed to it.
        return viewModel.rollGift()
    }
}
