/*
 * Hands each view-model event to a ShareEventCollector, collecting only while the fragment is at
 * least STARTED. collectEvents suspends until that flow ends or its coroutine is cancelled.
 */
package app.sharesession

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import com.velrefen.draletra.ui.endSessionNewFlow.share.ShareEventCollector
import com.velrefen.draletra.ui.endSessionNewFlow.share.ShareSessionDialogFragment

class ShareSessionEventCollector(private val fragment: ShareSessionDialogFragment) {

    suspend fun collectEvents(){
        fragment.getShareViewModel().events.flowWithLifecycle(fragment.lifecycle, Lifecycle.State.STARTED).collect(ShareEventCollector(fragment))
    }
}
