/*
 * Shows a full-width dialog for a completed goal, which is passed in as a Parcelable argument by
 * newInstance. When the view is created, the fragment reads the goal and hands it to the view
 * model to save. It then collects the view model's goal flow and fills the title and subtitle
 * according to the goal type. Both buttons only dismiss the dialog.
 */
package com.velrefen.draletra.ui.goals.dialogs.completedGoal

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.velrefen.draletra.R
import com.velrefen.draletra.animateTwinkles
import com.velrefen.draletra.base.dialog.BaseBindingDialogFragment
import com.velrefen.draletra.base.dialog.DialogStyle
import com.velrefen.draletra.databinding.DialogCompletedGoalBinding
import com.velrefen.draletra.models.GoalModel
import com.velrefen.draletra.models.GoalType
import com.velrefen.draletra.models.MonthlyGoalType
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class CompletedGoalDialogFragment :
    BaseBindingDialogFragment<DialogCompletedGoalBinding>(DialogStyle.MATCH_WIDTH) {

    val viewModel: CompletedGoalViewModel by viewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = inflateBinding(inflater, container, DialogCompletedGoalBinding::inflate)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing argument closes the dialog and returns early, before anything is saved, set up
        // or observed.
        val goal: GoalModel = arguments?.getParcelable(ARG_GOAL) ?: run {
            dismiss()
            return
        }

        // The save runs on first creation, or when the view model holds no goal yet, so a view
        // recreated while the view model survives does not save again.
        if (savedInstanceState == null || viewModel.goalFlow.value == null) viewModel.saveGoal(goal)
        setupViews()
        observeGoal()
    }

    private fun setupViews() {
        binding.twinkles.animateTwinkles()
        binding.confirmButton.setOnClickListener { onConfirmClick() }
        binding.dismissButton.setOnClickListener { onDismissClick() }
    }

    private fun observeGoal() {
        lifecycleScope.launch {
            // Collection runs only while the view is at least STARTED and starts again on each
            // return to that state. Because the StateFlow replays its latest goal, views are
            // rebound after recreation without saving again.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // The null value is the view model's initial state before saveGoal runs, so it
                // binds nothing.
                viewModel.goalFlow.collect { goal ->
                    if (goal != null) bindGoal(goal)
                }
            }
        }
    }

    private fun bindGoal(goal: GoalModel) {
        // The ad container is hidden for every goal type.
        binding.adsContainer.visibility = View.GONE
        when (goal.getGoalTypeEnum()) {
            GoalType.DAILY -> {
                binding.dialogTitle.text = getString(R.string.x2_daily_goal_completed)
                binding.dialogSubtitle.text = getString(R.string.great_job)
            }

            GoalType.MONTHLY -> {
                binding.dialogTitle.text = getString(R.string.x2_monthly_goal_completed)
                // The monthly subtitle formats progress and daysRead into a pages or a listening
                // string, chosen by the monthly goal type.
                binding.dialogSubtitle.text = when (goal.getMonthlyGoalTypeEnum()) {
                    MonthlyGoalType.PAGES ->
                        getString(R.string.x2_read_x1_pages_last_x3_days, goal.progress, goal.daysRead)

                    MonthlyGoalType.HOURS ->
                        getString(R.string.x2_listened_x1_last_x3_days, goal.progress, goal.daysRead)
                }
            }

            // A yearly goal sets only the title, so the subtitle keeps whatever text it already
            // has.
            GoalType.YEARLY -> {
                binding.dialogTitle.text = getString(R.string.x2_complete_your_goal)
            }
        }
    }

    private fun onConfirmClick() {
        dismiss()
    }

    private fun onDismissClick() {
        dismiss()
    }

    companion object {
        private const val ARG_GOAL = "arg_goal"

        fun newInstance(goal: GoalModel) = CompletedGoalDialogFragment().apply {
            arguments = Bundle().apply { putParcelable(ARG_GOAL, goal) }
        }
    }
}
