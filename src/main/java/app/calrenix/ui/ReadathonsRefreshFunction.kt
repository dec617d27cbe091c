/*
 * Refreshes the fragment's readathons through its view model; kind 0 first makes the progress
 * indicator visible, and every other kind refreshes without touching it.
 */
package app.calrenix.ui

import android.view.View
import com.velrefen.draletra.databinding.CalrenixMainFragmentBinding
import com.velrefen.draletra.ui.calrenix.main.ReadathonsFragment

class ReadathonsRefreshFunction(private val fragment: ReadathonsFragment, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                fragment.binding.calrenixProgressBar.visibility = View.VISIBLE
                fragment.viewModel.refreshReadathons()
            }
            else -> {
                // ReadathonsSwitchFunction passes kind 1 as the destroy action of the calrenix
                // page it opens.
                fragment.viewModel.refreshReadathons()
            }
        }
    }
}
