/*
 * Maps each deep-link action from a flow into a step on the main activity: a dialog, a delayed
 * main-menu selection, view-model listener setup when there is no link, or the video extractor. It
 * is passed to collect, so emit runs once per action, in emission order.
 */
package app.main

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.viewModelScope
import com.velrefen.draletra.deeplink.DeepLinkAction
import com.velrefen.draletra.showFragment
import com.velrefen.draletra.ui.mainActivity.MainActivity
import com.velrefen.draletra.ui.mainActivity.MainActivityViewModel
import com.velrefen.draletra.ui.videoBooksExtractor.VideoBooksExtractorDialogFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

internal class DeepLinkActionCollector(
    private val activity: MainActivity,
    private val viewModel: MainActivityViewModel,
) : FlowCollector<DeepLinkAction> {

    override suspend fun emit(value: DeepLinkAction) {
        when (value) {
            is DeepLinkAction.ShowDialog -> {
                activity.showDialogFragment(value.dialog)
            }
            is DeepLinkAction.ShowStats -> {
                val binding = activity.binding
                // The selection is posted to the main looper with a 200 ms delay rather than run
                // inline; the three menu branches differ only in the index passed, here 2.
                Handler(Looper.getMainLooper()).postDelayed(
                    MainMenuSelectRunnable(binding, 2),
                    200L
                )
            }
            is DeepLinkAction.SharePreviousMonthCalendar -> {
                val binding = activity.binding
                // Loading is shown before the delayed selection, which here uses index 1.
                activity.showLoading()
                Handler(Looper.getMainLooper()).postDelayed(
                    MainMenuSelectRunnable(binding, 1),
                    200L
                )
            }
            is DeepLinkAction.SharePreviousMonthReport -> {
                val binding = activity.binding
                activity.showLoading()
                Handler(Looper.getMainLooper()).postDelayed(
                    MainMenuSelectRunnable(binding, 0),
                    200L
                )
            }
            is DeepLinkAction.NoDeepLink -> {
                // Reads the onboarding flag from the launching intent, and uses false when it is
                // absent.
                val fromOnboarding = activity.intent.getBooleanExtra(
                    "KEY_FROM_ONBOARDING",
                    false
                )
                // Setup runs on the IO dispatcher in the view model's scope, so stopping this
                // collection does not cancel it.
                viewModel.viewModelScope.launch(Dispatchers.IO) {
                    viewModel.setupViewModelListeners(fromOnboarding)
                }
            }
            is DeepLinkAction.ShowVideoExtractor -> {
                val initialUrl = value.url
                val fragmentManager = activity.supportFragmentManager
                val fragment = VideoBooksExtractorDialogFragment()
                // Arguments are attached only when the action carries a URL; otherwise the
                // fragment gets none.
                if (initialUrl != null) {
                    val bundle = Bundle()
                    bundle.putString("url", initialUrl)
                    fragment.arguments = bundle
                }
                fragmentManager.showFragment(fragment)
            }
        }
    }
}
