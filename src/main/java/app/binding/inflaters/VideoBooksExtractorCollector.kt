/*
 * Collects one of the dialog view model's flows into the fragment: kind 0 feeds events to
 * BooksExtractedCollector, and any other kind feeds uiState to UiStateCollector.
 */
package app.binding.inflaters

import com.velrefen.draletra.ui.videoBooksExtractor.BooksExtractedCollector
import com.velrefen.draletra.ui.videoBooksExtractor.UiStateCollector
import com.velrefen.draletra.ui.videoBooksExtractor.VideoBooksExtractorDialogFragment

internal suspend fun VideoBooksExtractorDialogFragment.collectVideoBooksExtractor(
    kind: Int
) {
    when (kind) {
        0 -> {
            viewModel.events.collect(BooksExtractedCollector(this))
        }

        else -> {
            viewModel.uiState.collect(UiStateCollector(this))
        }
    }
}
