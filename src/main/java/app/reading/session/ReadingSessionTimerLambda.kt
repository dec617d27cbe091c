/*
 * Runs one of two suspend actions on the reading session view model, chosen by kind. Kind 0
 * restores the countdown from the stored timer state. If the timer is running, it restarts the
 * countdown job. If it is not, or if reading the state throws, it calls launchSoundsFetch. Any
 * other kind calls insertShelf on the view model's data store manager.
 */
package app.reading.session

import androidx.lifecycle.viewModelScope
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.velrefen.draletra.ui.reading.viewmodel.CountdownTimerJob
import com.velrefen.draletra.ui.reading.viewmodel.ReadingSessionDialogViewModel
import kotlinx.coroutines.launch

internal class ReadingSessionTimerLambda(
    private val viewModel: ReadingSessionDialogViewModel,
    private val kind: Int,
) {
    suspend fun invokeSuspend() {
        when (kind) {
            0 -> {
                try {
                    val timerState = viewModel.getCountDownTimerUseCase.getCountDownTimerState()
                    val remainingTime = timerState.timeLeft
                    when {
                        timerState.isRunning -> {
                            viewModel.job?.cancel(null)
                            viewModel.job = viewModel.viewModelScope.launch(viewModel.mainDispatcher) {
                                // A null timeLeft restarts the countdown with 0L.
                                CountdownTimerJob(viewModel, remainingTime ?: 0L)
                            }
                        }
                        !timerState.isRunning -> {
                            viewModel.launchSoundsFetch(viewModel)
                        }
                        else -> throw NoWhenBranchMatchedException()
                    }
                } catch (e: Exception) {
                    // Any Exception thrown in the block is recorded to Crashlytics, then handled
                    // the same way as a timer that is not running.
                    FirebaseCrashlytics.getInstance().recordException(e)
                    viewModel.launchSoundsFetch(viewModel)
                }
            }
            else -> {
                viewModel.dataStoreManager.insertShelf()
            }
        }
    }
}
