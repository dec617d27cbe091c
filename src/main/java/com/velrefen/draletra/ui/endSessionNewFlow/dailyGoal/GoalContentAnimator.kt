/*
 * Fills the daily-goal dialog from a goal model and a progress count, then fades parts of it out
 * on a timed sequence. animate suspends, so it must run inside a coroutine. It writes progress
 * into the shared model before drawing the wheel. It then picks one of two layouts. An unfinished
 * goal gets a single continue action. A completed goal launches a repository update on the view
 * model's scope, turns the wheel and numbers yellow, and sets listeners on both buttons. Both
 * paths end with the same title and bottom fades.
 */
package com.velrefen.draletra.ui.endSessionNewFlow.dailyGoal

import android.view.View
import androidx.lifecycle.viewModelScope
import com.twodoor.draletra.R
import com.velrefen.draletra.databinding.DailyGoalDialogBinding
import com.velrefen.draletra.fadeOut
import com.velrefen.draletra.models.GoalModel
import com.velrefen.draletra.models.animateWheelProgress
import dailygoal.ContinueClickListener
import app.dailygoal.DailyGoalClickListener
import com.velrefen.draletra.repositories.GoalRepository
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class GoalContentAnimator(
    private val model: GoalModel,
    private val progress: Int,
    private val binding: DailyGoalDialogBinding,
    private val dialog: ReadingSessionDailyGoalDialog,
    private val state: DailyGoalSessionViewModel.UiState.GoalContent
) {
    suspend fun animate() {
        // Assigned first because the null check and the wheel animation below read progress from
        // the model, so this call changes the caller's model.
        model.progress = progress

        // The wheel is animated only when both the progress and the goal are known.
        if (model.progress != null && model.numberGoal != null) {
            model.animateWheelProgress(binding.seekBar, binding.maxTv, binding.progressTv)
        }

        // Falls back to the minutes label when the model has no goal type.
        val goalType = model.dailyGoalType ?: dialog.requireContext().getString(R.string.minutes)
        binding.goalTypeText.text = goalType

        if (!state.isCompleted) {
            binding.secondaryButton.visibility = View.GONE
            // A null progress or goal yields null text here rather than the string "null".
            binding.progressText.text = model.progress?.toString()
            binding.goalText.text = model.numberGoal?.toString()
            binding.continueButtonText.text = dialog.requireContext().getString(R.string.continue_btn_text)
            // Clears any drawables on the button text.
            binding.continueButtonText.setCompoundDrawables(null, null, null, null)
            binding.continueButton.setOnClickListener(
                ContinueClickListener(
                    dialog,
                    1
                )
            )
        } else {
            // Goal reached: record it through the view model and show the completed state
            val viewModel = dialog.viewModel
            // Launched on the view model's scope, so the goal update runs apart from this
            // animation and is not cancelled with it.
            viewModel.viewModelScope.launch(viewModel.dispatcher) {
                GoalRepository.launchGoalUpdate(viewModel.goalRepository, model, progress)
            }

            binding.seekBar.circleProgressColor = (
                dialog.requireContext().getColor(R.color.nye_yellow)
            )
            binding.goalText.setTextColor(
                dialog.requireContext().getColor(R.color.nye_yellow)
            )
            binding.progressText.setTextColor(
                dialog.requireContext().getColor(R.color.nye_yellow)
            )

            binding.titleText.text = dialog.requireContext().getString(R.string.daily_goal_completed)
            binding.diamondsEarnedText.text =
                dialog.requireContext().getString(R.string.goal_diamonds_earned, 15)

            binding.continueButton.setOnClickListener(
                DailyGoalClickListener(
                    0,
                    dialog,
                    state
                )
            )

            binding.secondaryButton.setOnClickListener(
                DailyGoalClickListener(
                    1,
                    dialog,
                    state
                )
            )

            // On this path the title fades at 1300 ms and the bottom container at 1900 ms. On the
            // unfinished path those are 600 and 1200 ms.
            delay(700)
            binding.rewardContainer.fadeOut(200L)
        }

        delay(600)
        binding.titleText.fadeOut(200L)
        delay(600)
        binding.bottomContainer.fadeOut(200L)
    }

}
