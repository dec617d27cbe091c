/*
 * Waits three seconds, runs the diamond award use case on the IO dispatcher, then emits
 * DiamondsAwarded and posts RefreshDiamonds unless the daily award was already given.
 */
package com.velrefen.draletra.ui.endSessionNewFlow.share

import com.velrefen.draletra.events.RefreshDiamonds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

class AwardDiamondsCoroutine(
    private val shouldDelay: Boolean,
    private val viewModel: ShareSessionViewModel,
) {

    suspend operator fun invoke() {
        // With shouldDelay false the whole award step is skipped, not just the wait.
        if (!shouldDelay) {
            return
        }
        delay(3_000)
        val isDailyAlreadyAwarded = withContext(Dispatchers.IO) {
            viewModel.shareSessionAwardDiamondsUseCase()
        }
        if (isDailyAlreadyAwarded) return
        viewModel._events.emit(ShareSessionViewModel.ShareEvent.DiamondsAwarded)
        EventBus.getDefault().post(RefreshDiamonds())
    }
}
