/*
 * Waits three seconds, asks the share-award use case on the IO dispatcher to grant diamonds, and
 * on success emits DiamondsAwarded, posts RefreshDiamonds and calls awardDiamondsIfNeeded.
 */
package com.velrefen.draletra.ui.infographic.infographicsDetail

import com.velrefen.draletra.events.RefreshDiamonds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

internal suspend fun awardDiamonds(
    withDiamondsEnabled: Boolean,
    viewModel: InfographicsViewModel,
) {
    if (withDiamondsEnabled) {
        delay(3000)

        val success =
            withContext(Dispatchers.IO) {
                viewModel.shareAwardUseCase()
            }
        // If the use case returns false, nothing is emitted, posted or called.
        if (!success) return

        viewModel.mutableEvents.emit(InfographicsViewModel.ShareEvent.DiamondsAwarded)

        EventBus.getDefault().post(RefreshDiamonds())
        viewModel.awardDiamondsIfNeeded()
    }
}
