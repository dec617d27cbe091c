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
    // This block is cancelled on every stop and rerun on every start, so both child coroutines
    // restart each time.
    activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
        val binding = activity.binding
        val viewModel = activity.viewModel

        launch {
            observeTutorials(
                tutorialManager = viewModel.tutorialManager,
                showAltTapTutorial = viewModel::showTutorialDialog,
                showRollYourBookTutorial = {
                    viewModel.viewModelScope.launch {
                        // Runs in the view model's scope, so the 800 ms wait and dialog survive
                        // this block being cancelled on stop.
                        delay(800)
                        viewModel.showTutorialDialog()
                    }
                },
                showHomeTutorial = viewModel::showHomeTutorial,
                onRoll = { roll ->
                    if (!viewModel.borderHelper.isMaxDivider(roll)) {
                        // Each border moves outward by behindDelta (left shifts left, right shifts
                        // right); nothing moves once isMaxDivider is true for the roll.
                        viewModel.animateBorder(
                            border = binding.borderLeft,
                            startX = binding.borderLeft.x,
                            endX = binding.borderLeft.x - activity.behindDelta
                        )
                        viewModel.animateBorder(
                            border = binding.borderRight,
                            startX = binding.borderRight.x,
                            endX = binding.borderRight.x + activity.behindDelta
                        )
                    }
                },
                ambientActivityNotifier = viewModel.ambientActivityNotifier
            )
        }

        launch {
            // Triggered only when the stored count is exactly one.
            if (viewModel.dataStoreManager.loadBooksCount() == 1) {
                viewModel.triggerEvent.updateState(Statistics.triggerInitialReelsSync())
            }
            // collectLatest cancels work on an older update info when a newer one arrives.
            viewModel.checkForAppUpdateUseCase.invoke()
                .updates
                .filterIsInstance<AppUpdateInfo>()
                .collectLatest(activity.updateCollectorActivity())
        }
    }
}
