/*
 * Collects the view model's events (kind 0) only while the view lifecycle is at least STARTED,
 * cancelling on stop and restarting on start.
 */
package app.binding.inflaters

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.velrefen.draletra.ui.videoBooksExtractor.VideoBooksExtractorDialogFragment

internal suspend fun VideoBooksExtractorDialogFragment.startCollecting() {
    viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        collectVideoBooksExtractor(0)
    }
}
