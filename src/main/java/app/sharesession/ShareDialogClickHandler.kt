/*
 * A click listener whose action is fixed at construction. Mode 0 launches the fragment's suspend
 * shareSession in its lifecycle scope, and any other value dismisses the fragment.
 */
package app.sharesession

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.velrefen.draletra.ui.endSessionNewFlow.share.ShareSessionDialogFragment
import kotlinx.coroutines.launch

class ShareDialogClickHandler(
    private val fragment: ShareSessionDialogFragment,
    private val editOrClose: Int
) : Function1<View, Unit> {
    override fun invoke(p1: View) {
        when (editOrClose) {
            0 -> fragment.lifecycleScope.launch { fragment.shareSession() }
            else -> fragment.dismiss()
        }
    }
}
