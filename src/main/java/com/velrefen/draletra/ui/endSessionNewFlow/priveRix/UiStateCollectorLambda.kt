/*
 * A flow collector: each emitted summary state is copied field by field into the dialog's binding,
 * so the views show the latest state.
 */
package com.velrefen.draletra.ui.endSessionNewFlow.priveRix

import com.velrefen.draletra.ui.endSessionNewFlow.priveRix.models.ReadingPriveRixUiState
import kotlinx.coroutines.flow.FlowCollector

/** Written from its callers: shows each session summary state in the dialog's views. */
class UiStateCollectorLambda(private val dialog: ReadingPriveRixDialog) : FlowCollector<ReadingPriveRixUiState> {
    override suspend fun emit(value: ReadingPriveRixUiState) {
        dialog.withBinding {
            headerTv.text = value.headerText
            totalPagesTv.text = value.totalPages
            totalReadTimeTv.text = value.totalReadTime
            totalDiamondsTv.text = value.totalDiamonds
            timeLeftTv.text = value.timeLeftToFinish
            // The action button stays disabled while the state says the session cannot continue.
            actionButton.isEnabled = value.canContinue
        }
    }
}
