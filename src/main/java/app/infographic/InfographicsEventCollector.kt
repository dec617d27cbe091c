/*
 * Collects the view model's events flow into an InfographicsEventObserver for this fragment.
 * Collection runs only while the lifecycle is at least STARTED, and the call suspends until
 * collection ends.
 */
package app.infographic

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import com.velrefen.draletra.ui.infographic.infographicsDetail.InfographicsDialogFragment
import com.velrefen.draletra.ui.infographic.infographicsDetail.InfographicsEventObserver
import kotlinx.coroutines.flow.g

public suspend fun InfographicsDialogFragment.`InfographicsEventCollector`(
    ) {
    this.viewModel.events.flowWithLifecycle(this.lifecycle, Lifecycle.State.STARTED).g()
        .collect(InfographicsEventObserver(this))
}
