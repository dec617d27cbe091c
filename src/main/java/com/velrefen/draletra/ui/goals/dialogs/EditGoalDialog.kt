/*
 * Shows a dialog for editing an existing reading goal: the user types a new target value, chooses
 * between a time unit and a pages unit for daily and monthly goals, and picks start and end dates
 * for goals that are not daily. setUpViews, run from onViewCreated, wires every control and then
 * fakes a click on the option matching the goal's stored subtype, so the unit text and the flag
 * start out right. That flag lives in a local variable shared by the option listeners and the save
 * button, which hands the parsed number and the flag to listener. Chosen dates are written
 * straight into goal rather than passed back, and delete only dismisses and calls deleteListener.
 */
package com.velrefen.draletra.ui.goals.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.DateValidatorPointBackward
import com.google.android.material.datepicker.DateValidatorPointForward
import com.velrefen.draletra.R
import com.velrefen.draletra.base.dialog.AlertDialogFragment
import com.velrefen.draletra.databinding.DialogEditGoalBinding
import com.velrefen.draletra.formatDateDayMonthYear
import com.velrefen.draletra.models.DailyGoalType
import com.velrefen.draletra.models.GoalModel
import com.velrefen.draletra.models.GoalType
import com.velrefen.draletra.models.MonthlyGoalType
import com.velrefen.draletra.models.YearlyGoalType
import com.velrefen.draletra.setEndOfDay
import com.velrefen.draletra.setStartOfDay
import com.velrefen.draletra.showDatePicker
import com.velrefen.draletra.startOfTodayMillis
import java.util.Calendar

/**
 * goal may be null; then the date labels stay empty, no option is preselected, and the date
 * pickers open on today while storing nothing.
 */
class EditGoalDialog(
    val goal: GoalModel?,
    val listener: (Int?, Boolean) -> Unit,
    private val deleteListener: () -> Unit
) : AlertDialogFragment<DialogEditGoalBinding>() {

    private var cancelable: Boolean = true

    private fun setUpViews() {
        // Captured by the option listeners and the save listener, so the last tapped option
        // decides the Boolean sent to listener; it stays false if no option is ever clicked, as
        // with a yearly or null goal.
        var minutesSelected = false
        binding.cancelButton.setOnClickListener {
            dialog?.dismiss()
        }

        binding.saveButton.setOnClickListener {
            // Blank input is ignored: the dialog stays open and no callback runs.
            if (binding.goalInput.text != null && binding.goalInput.text!!.isNotEmpty()) {
                try {
                    // toInt throws NumberFormatException for non-digit or out-of-range text before
                    // the dialog is dismissed, so it stays open and listener is not called. The
                    // flag is true after the pages option was tapped.
                    val goalValue = binding.goalInput.text?.toString()?.toInt()
                    // Dismisses first, then passes the value on; for example, text "30" after
                    // tapping the pages option yields listener(30, true).
                    dialog?.dismiss()
                    listener.invoke(goalValue, minutesSelected)
                } catch (e: NumberFormatException) {
                    e.printStackTrace()
                }
            }
        }

        binding.deleteButton.setOnClickListener {
            dialog?.dismiss()
            // The dialog is closed before deleteListener runs, with no confirmation step in this
            // class.
            deleteListener.invoke()
        }

        binding.startDateText.text = goal?.startDateStringYMD
        binding.endDateText.text = goal?.endDateStringYMD

        binding.startDateText.setOnClickListener {
            // Only days up to the start of today are selectable, and the calendar's month range
            // ends there, so a future start date cannot be picked.
            val constraints = CalendarConstraints.Builder().setValidator(
                DateValidatorPointBackward.before(startOfTodayMillis())
            ).setEnd(startOfTodayMillis()).build()

            val defaultSelection = goal?.startDate ?: startOfTodayMillis()
            childFragmentManager.showDatePicker(
                constraints,
                defaultSelection
            ) { selection ->
                val calendar = Calendar.getInstance()
                calendar.timeInMillis = selection

                // Normalizes the picked instant to the start of its day in the local calendar, so
                // the start date covers the whole chosen day.
                calendar.setStartOfDay()

                binding.startDateText.text = formatDateDayMonthYear(calendar.timeInMillis)

                // The goal object itself is changed here, not through listener, so the new date
                // stays on it even if the dialog is cancelled afterwards; with a null goal only
                // the label changes.
                goal?.startDate = calendar.timeInMillis
            }
        }

        binding.endDateText.setOnClickListener {
            // Mirrors the start picker: only days from the start of today onward are valid, and
            // the month range begins at the current time.
            val constraints = CalendarConstraints.Builder().setValidator(
                DateValidatorPointForward.from(startOfTodayMillis())
            ).setStart(System.currentTimeMillis()).build()

            val defaultSelection = goal?.endDate ?: startOfTodayMillis()
            childFragmentManager.showDatePicker(
                constraints,
                defaultSelection
            ) { selection ->
                val calendar = Calendar.getInstance()
                calendar.timeInMillis = selection

                // End dates are pushed to the last moment of the chosen day, so a goal ending
                // today still includes the rest of today.
                calendar.setEndOfDay()

                binding.endDateText.text = formatDateDayMonthYear(calendar.timeInMillis)

                goal?.endDate = calendar.timeInMillis
            }
        }

        // Yearly goals have no time/pages choice, so the option buttons get no listeners
        if (goal?.getGoalTypeEnum() != GoalType.YEARLY) {
            binding.timeOption.setOnClickListener {
                minutesSelected = false
                binding.timeOption.setBackgroundResource(R.drawable.goal_type_left_background_selected)
                binding.pagesOption.setBackgroundResource(R.drawable.goal_type_right_background)

                // Daily goals measure time in minutes and monthly goals in hours, so the hint and
                // unit text follow the goal type.
                binding.goalInput.hint = context?.resources?.getString(
                    if (goal?.getGoalTypeEnum() == GoalType.DAILY) R.string.goals_hint_minutes
                    else R.string.goals_hint_hours
                )

                binding.goalUnitText.text = context?.resources?.getString(
                    if (goal?.getGoalTypeEnum() == GoalType.DAILY) R.string.goals_editText_minutes
                    else R.string.goals_editText_monthly_hours
                )
            }

            binding.pagesOption.setOnClickListener {
                minutesSelected = true
                binding.timeOption.setBackgroundResource(R.drawable.goal_type_left_background)
                binding.pagesOption.setBackgroundResource(R.drawable.goal_type_right_background_selected)

                binding.goalInput.hint = context?.resources?.getString(R.string.goals_hint_monthly_pages)
                binding.goalUnitText.text = context?.resources?.getString(R.string.goals_editText_monthly_pages)
            }
        }

        // A null goal falls to else, leaving both options unselected and the layout's default
        // texts in place.
        when (val goalType = goal?.getGoalTypeEnum()) {
            GoalType.DAILY -> {
                binding.timeOption.text = context?.getString(R.string.title_daily_goal)

                binding.endDateText.visibility = View.GONE
                binding.startDateText.visibility = View.GONE

                when (goal.getDailyGoalTypeEnum()) {
                    DailyGoalType.PAGES -> {
                        // performClick runs the listener registered above, which sets the flag,
                        // backgrounds and texts; those listeners must already exist or this click
                        // changes nothing.
                        binding.pagesOption.performClick()
                    }

                    DailyGoalType.MINUTES -> {
                        binding.timeOption.performClick()
                    }
                }
            }

            GoalType.MONTHLY -> {
                binding.timeOption.text = context?.getString(R.string.title_monthly_goal)

                when (goal.getMonthlyGoalTypeEnum()) {
                    MonthlyGoalType.PAGES -> {
                        binding.pagesOption.performClick()
                        binding.goalInput.hint =
                            context?.resources?.getString(R.string.goals_hint_monthly_pages)
                        binding.goalUnitText.text =
                            context?.resources?.getString(R.string.goals_editText_monthly_pages)
                    }

                    MonthlyGoalType.HOURS -> {
                        binding.timeOption.performClick()
                        // Replaces the generic hours hint the time listener just set with the
                        // monthly one; this happens only at setup, so tapping the time option
                        // again later shows the generic hint.
                        binding.goalInput.hint =
                            context?.resources?.getString(R.string.goals_hint_monthly_hours)
                        binding.goalUnitText.text =
                            context?.resources?.getString(R.string.goals_editText_monthly_hours)
                    }
                }
            }

            GoalType.YEARLY -> {
                // Yearly goals count books only, so both option buttons are hidden and the flag
                // stays false.
                binding.timeOption.visibility = View.GONE
                binding.pagesOption.visibility = View.GONE

                when (goal.getYearlyGoalTypeEnum()) {
                    YearlyGoalType.BOOKS -> {
                        binding.goalInput.hint = context?.resources?.getString(R.string.goals_hint_yearly)
                        binding.goalUnitText.text =
                            context?.resources?.getString(R.string.goals_editText_yearly)
                    }
                }
            }

            else -> {}
        }
    }

    override fun shouldBeCancelable(): Boolean {
        // Reports the cancelable field, which starts true and is not reassigned in this class.
        return cancelable
    }

    override fun inflateBinding(
        layoutInflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): DialogEditGoalBinding {
        // attachToRoot is ignored and false is passed, so the inflated view is returned without
        // being added to container.
        return DialogEditGoalBinding.inflate(layoutInflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Pans the dialog window when the keyboard opens so the goal input stays visible.
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        super.onViewCreated(view, savedInstanceState)

        // Wires the controls only once the view exists, since setUpViews reads binding and calls
        // performClick on its buttons.
        setUpViews()
    }
}
