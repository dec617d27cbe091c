/*
 * Collects the view model's state flow into an InfographicsStateObserver for this fragment.
 * Collection runs only while the lifecycle is at least STARTED, and the call suspends until
 * collection ends.
 */
package app.infographic

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import com.velrefen.draletra.ui.infographic.infographicsDetail.InfographicsDialogFragment
import com.velrefen.draletra.ui.infographic.infographicsDetail.InfographicsStateObserver
import kotlinx.coroutines.flow.g

public suspend fun InfographicsDialogFragment.`InfographicsStateCollector`(
    ) {
    this.viewModel.state.flowWithLifecycle(this.lifecycle, Lifecycle.State.STARTED).g()
        .collect(InfographicsStateObserver(this))
}
