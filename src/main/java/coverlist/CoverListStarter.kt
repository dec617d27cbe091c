/*
 * Collects the fragment's view-model state only while its lifecycle is at least STARTED, handing
 * each value to a CoverListCollector built for that fragment.
 */
package coverlist

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import com.velrefen.draletra.ui.covers.CoverListCollector
import com.velrefen.draletra.ui.covers.CoverListDialogFragment

suspend fun CoverListStarter(fragment: CoverListDialogFragment) {
    fragment.viewModelLazy.value.state.flowWithLifecycle(fragment.lifecycle, Lifecycle.State.STARTED)
        .collect(
            CoverListCollector(
                fragment
            )
        )
}
