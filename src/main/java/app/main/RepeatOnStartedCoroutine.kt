/*
 * Runs a block each time the activity reaches STARTED; repeatOnLifecycle cancels it when the
 * activity drops below STARTED and suspends until the activity is destroyed.
 */
package app.main

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.velrefen.draletra.ui.mainActivity.MainActivity
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch

internal suspend fun repeatOnStarted(activity: MainActivity) {
    activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
        val binding = activity.binding
        val viewModel = activity.viewModel

        launch {
        }

        launch {
        }
    }
}
