/*
 * Waits for the activity's init job, registers the activity with the deep-link handler, then
 * collects deep links only while the activity is resumed.
 */
package app.main

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import com.velrefen.draletra.ui.mainActivity.MainActivity
import com.velrefen.draletra.ui.mainActivity.MainActivityViewModel

internal suspend fun observeDeepLinks(
    activity: MainActivity,
    viewModel: MainActivityViewModel,
) {
    activity.initJob.join()

    val deepLinkHandler = viewModel.deepLinkHandlerApi
    deepLinkHandler.handleMainActivity(activity)
    // flowWithLifecycle stops collection below RESUMED and restarts it on resume.
    deepLinkHandler.deepLinks
        .flowWithLifecycle(activity.lifecycle, Lifecycle.State.RESUMED)
        .collect(DeepLinkActionCollector(activity, viewModel))
}
