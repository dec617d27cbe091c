/*
 * Runs one of several progress-screen actions, chosen by the kind given at construction; only kind
 * 1 reads the invoke argument. Kind 0 does the wiring: it starts collecting the view model's
 * events and sets three click handlers. Kind 2 and every other value repeat two of those click
 * actions directly.
 */
package app.progress.ui

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.lambdas2.DispatchLambda
import com.velrefen.draletra.setOnClick
import com.velrefen.draletra.findTabContainer
import com.velrefen.draletra.ui.mainActivity.tabs.TabContainerFragment
import com.velrefen.draletra.ui.progress.ProgressScreenFragment
import com.velrefen.draletra.ui.progress.ProgressScreenStateCollector
import com.velrefen.draletra.ui.progress.models.ProgressScreenEvents
import com.velrefen.draletra.ui.settings.SettingsFragment
import kotlinx.coroutines.launch

internal class ProgressScreenLambda(
  private val fragment: ProgressScreenFragment,
  private val kind: Int,
) : (Any?) -> Unit {
  override fun invoke(p1: Any?) {
    when (kind) {
      0 -> {
        val binding = fragment.binding

        // Collection runs in the view lifecycle's scope and is paused while the fragment's
        // lifecycle is below STARTED.
        fragment.viewLifecycleOwner.lifecycleScope.launch {
          val stateFlow = fragment.viewModel.events
            .flowWithLifecycle(fragment.lifecycle, Lifecycle.State.STARTED)
          stateFlow.collect(ProgressScreenStateCollector(fragment))
        }

        setOnClick({ _: View ->
          fragment.viewModel.onEvent(ProgressScreenEvents.ShowAddCards)
        }, binding.addStatsImg)

        setOnClick({ _: View ->
          TabContainerFragment.showTab(fragment.findTabContainer(), SettingsFragment())
        }, binding.settingsButton)

        setOnClick(DispatchLambda(14, binding, fragment), binding.editDoneTv)
      }
      1 -> {
        // p1 must be a Boolean here; any other value, null included, makes the cast throw.
        val clickable = p1 as Boolean
        val adapter = fragment.adapter
        // Rows are rebound only when the flag actually changes, so repeated calls with the same
        // value skip the full refresh; hideLoading runs in every case, even with no adapter.
        if (adapter != null && adapter.clickable != clickable) {
          adapter.clickable = clickable
          adapter.notifyDataSetChanged()
        }
        fragment.hideLoading()
      }
      2 -> fragment.viewModel.onEvent(ProgressScreenEvents.ShowAddCards)
      else -> TabContainerFragment.showTab(fragment.findTabContainer(), SettingsFragment())
    }
  }
}
