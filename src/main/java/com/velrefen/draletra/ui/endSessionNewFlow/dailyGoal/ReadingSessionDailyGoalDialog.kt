/*
 * Full-screen, non-cancelable dialog that shows the daily goal at the end of a reading session. On
 * view creation it loads the goal, its progress and the store prefs on the view model's
 * dispatcher, then emits NoGoal or GoalContent into the view model's state flow. Two
 * view-lifecycle coroutines collect that state flow and the event flow through collector objects.
 * Reward paths either run the reward animation or emit ShowNextScreen through the companion
 * helper.
 */
package com.velrefen.draletra.ui.endSessionNewFlow.dailyGoal

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.velrefen.draletra.base.dialog.BaseBindingDialogFragment
import com.velrefen.draletra.base.dialog.DialogStyle
import com.velrefen.draletra.databinding.DailyGoalDialogBinding
import com.velrefen.draletra.helpers.EndSessionFlowHelper
import com.velrefen.draletra.helpers.RewardedAdsHelper
import app.dailygoal.DailyGoalBindingInflater
import app.dailygoal.DailyGoalRewardAnimation
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class ReadingSessionDailyGoalDialog :
    BaseBindingDialogFragment<DailyGoalDialogBinding>(DialogStyle.FULLSCREEN) {

    // Injected helpers
    val rewardedAdsHelper: Lazy<RewardedAdsHelper> = inject()
    val endSessionFlowHelper: Lazy<EndSessionFlowHelper> = inject()

    // region ViewModel
    val viewModel: DailyGoalSessionViewModel by viewModel()
    //endregion

    //region Binding lifecycle
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Inflates the view binding through the bound inflate function before onViewCreated runs.
        return inflateBinding(inflater, container, DailyGoalBindingInflater::invoke)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The user cannot dismiss the dialog with back or outside touches.
        setCancelable(false)

        //region load State
        viewModel.viewModelScope.launch(viewModel.dispatcher) {
            // Load the daily goal with its progress and the store prefs on the injected dispatcher
            val dailyGoal = viewModel.goalRepository.getDailyGoal()

            // With no daily goal, NoGoal is the only state emitted and loading stops there.
            if (dailyGoal == null) {
                viewModel.uiStateFlow.emit(DailyGoalSessionViewModel.UiState.NoGoal)
                return@launch
            }

            // A null progress counts as 0.
            val dailyGoalProgress = viewModel.goalRepository.fetchGoalProgress(dailyGoal) ?: 0
            val dailyGoalUnlockedItems = viewModel.storeRepository.getStorePrefs()
            // The goal is complete only when it has a numeric target and progress reaches it. A
            // target of 10 with progress 12 gives true; with progress 7 it gives false. A null
            // target always gives false.
            val isCompleted = dailyGoal.numberGoal?.let { target ->
                dailyGoalProgress >= target
            } ?: false
            // One GoalContent is emitted per load, and the replay keeps it for late collectors.
            viewModel.uiStateFlow.emit(
                DailyGoalSessionViewModel.UiState.GoalContent(
                    dailyGoal = dailyGoal,
                    progress = dailyGoalProgress,
                    isCompleted = isCompleted,
                    storePrefs = dailyGoalUnlockedItems
                )
            )
        }
        //endregion

        //region observers
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is tied to the view lifecycle and is cancelled when the view is
            // destroyed. The state is then replayed to the next view.
            viewModel.uiStateFlowView.collect(UiStateCollector(this@ReadingSessionDailyGoalDialog))
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection starts in onViewCreated, so any event emitted before that point is lost.
            viewModel.uiEventFlowView.collect(UiEventCollector(this@ReadingSessionDailyGoalDialog))
        }
        //endregion

    }

    //endregion

    /** After the rewarded ad: the rewarded diamonds and their animation. */
    fun onRewardedAdWatched(content: DailyGoalSessionViewModel.UiState.GoalContent) {
        // Runs on the view lifecycle scope and passes the binding, this dialog and the content's
        // store prefs, which may be null.
        viewLifecycleOwner.lifecycleScope.launch {
            DailyGoalRewardAnimation(viewBinding, this@ReadingSessionDailyGoalDialog, content.storePrefs)
        }
    }

    /** After the plain diamond reward: on to the next screen. */
    fun continueDiamonds() = emitNextScreen(this)

    companion object {
        @JvmStatic
        fun emitNextScreen(dailyGoalDialog: ReadingSessionDailyGoalDialog) {
            // Launching in viewModelScope lets the emit finish even if the view's scope is
            // cancelled. A ShowNextScreen with no active collector is still dropped.
            dailyGoalDialog.viewModel.viewModelScope.launch {
                dailyGoalDialog.viewModel.uiEventFlow.emit(
                    DailyGoalSessionViewModel.UiEvent.ShowNextScreen
                )
            }
        }
    }
}
