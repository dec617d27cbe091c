/*
 * Shows a dialog for creating a daily, monthly or yearly reading goal and hands the filled
 * GoalModel to a caller-supplied listener. newInstance stores the goal type in the arguments, and
 * initViews reads it back to choose labels, visible controls and default dates. Tab clicks, date
 * pickers and the save button all write into one GoalModel that lives as long as the fragment. The
 * listener has to be set before the view is created, because onViewCreated dismisses the dialog
 * when none is present.
 */
package com.velrefen.draletra.ui.goals.dialogs

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.DateValidatorPointBackward
import com.google.android.material.datepicker.DateValidatorPointForward
import com.velrefen.draletra.R
import com.velrefen.draletra.databinding.DialogNewGoalBinding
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
import java.util.Date

class NewGoalDialog : DialogFragment() {

    /**
     * Held only in this field and never put in the arguments, so onViewCreated treats a null value
     * as a reason to dismiss at once.
     */
    private var onGoalCreated: ((GoalModel) -> Unit)? = null
    fun setOnGoalCreatedListener(listener: (GoalModel) -> Unit) {
        onGoalCreated = listener
    }

    /**
     * False means the left tab (pages) is active and true means the right tab (minutes or hours).
     * The save handler reads it to pick the goal subtype.
     */
    private var minutesSelected = false
    private var binding: DialogNewGoalBinding? = null

    /**
     * Created once per fragment instance, so every field the dialog sets goes into this one
     * object. The id is the creation time in milliseconds, as a string.
     */
    private val goalModel = GoalModel().apply {
        localId = Date().time.toString()
    }

    companion object {
        /**
         * Stores the enum name rather than the enum, and getGoalTypeFromArguments turns it back
         * with valueOf.
         */
        fun newInstance(goalType: GoalType): NewGoalDialog {
            return NewGoalDialog().apply {
                arguments = bundleOf("arg_goal_type" to goalType.name)
            }
        }
    }

    /**
     * When no argument is present the type falls back to DAILY. A string that matches no GoalType
     * name makes valueOf throw.
     */
    private fun getGoalTypeFromArguments(): GoalType {
        return arguments?.getString("arg_goal_type")
            ?.let { GoalType.valueOf(it) } ?: GoalType.DAILY
    }

    private fun initViews() {
        val viewBinding = binding ?: return
        val context = context ?: return

        // Begins at the current moment, so the default start date keeps today's time of day, not
        // midnight.
        val calendar = Calendar.getInstance()

        // TYPE_NULL stops the keyboard from opening on these fields, so their click listeners
        // below are the only way to change the dates.
        viewBinding.startDateInput.inputType = InputType.TYPE_NULL
        viewBinding.endDateInput.inputType = InputType.TYPE_NULL

        viewBinding.startDateInput.setText(formatDateDayMonthYear(calendar.timeInMillis))
        goalModel.startDate = calendar.timeInMillis

        // The default end date is derived from the start. DAILY passes the calendar to
        // setEndOfDay, MONTHLY adds one month and YEARLY adds one year. For example, opening a
        // monthly goal on 15 March gives an end of 15 April at the same time of day.
        when (getGoalTypeFromArguments()) {
            GoalType.DAILY -> {
                viewBinding.yearlyGoalLayout.visibility = View.GONE
                calendar.setEndOfDay()
                viewBinding.titleText.text = context.getString(R.string.daily_goal)
                viewBinding.leftTab.text = context.getString(R.string.pages_per_day)
                viewBinding.goalValueInput.hint = context.getString(R.string.daily_goal_hint)
                viewBinding.startDateInput.visibility = View.GONE
                viewBinding.endDateInput.visibility = View.GONE
            }

            GoalType.MONTHLY -> {
                viewBinding.yearlyGoalLayout.visibility = View.GONE
                calendar.add(Calendar.MONTH, 1)
                viewBinding.titleText.text = context.getString(R.string.monthly_goal)
                viewBinding.leftTab.text = context.getString(R.string.pages_per_month)
                viewBinding.goalValueInput.hint = context.getString(R.string.monthly_goal_hint)
            }

            // Yearly goals hide both tabs, so minutesSelected stays false and the tab listeners
            // below never fire for this type.
            GoalType.YEARLY -> {
                calendar.add(Calendar.YEAR, 1)
                viewBinding.leftTab.visibility = View.GONE
                viewBinding.rightTab.visibility = View.GONE
                viewBinding.goalUnitText.text = context.getString(R.string.books_per_year)
                viewBinding.titleText.text = context.getString(R.string.year_goal)
                viewBinding.goalValueInput.hint = context.getString(R.string.year_goal_hint)
            }
        }
        viewBinding.endDateInput.setText(formatDateDayMonthYear(calendar.timeInMillis))

        goalModel.endDate = calendar.timeInMillis

        // Acts only when switching away from the right tab, so repeated clicks on the active tab
        // change nothing.
        viewBinding.leftTab.setOnClickListener { view ->
            if (minutesSelected) {
                minutesSelected = false
                when (getGoalTypeFromArguments()) {
                    GoalType.DAILY -> {
                        viewBinding.goalValueInput.hint = context.getString(R.string.daily_goal_hint)
                        viewBinding.goalUnitText.text = context.getString(R.string.daily_goal_unit)
                    }

                    GoalType.MONTHLY -> {
                        viewBinding.goalValueInput.hint = context.getString(R.string.monthly_goal_hint)
                        viewBinding.goalUnitText.text = context.getString(R.string.monthly_goal_unit)
                    }

                    else -> {}
                }
                viewBinding.leftTab.setBackgroundResource(R.drawable.tab_background_left_selected)
                viewBinding.rightTab.setBackgroundResource(R.drawable.tab_background_right)
            }
        }
        viewBinding.rightTab.setOnClickListener { view ->
            if (!minutesSelected) {
                minutesSelected = true
                // Any type that is not monthly is treated as daily here, because the yearly type
                // has no visible tabs.
                val monthly = getGoalTypeFromArguments() == GoalType.MONTHLY
                viewBinding.goalValueInput.hint = context.getString(if (monthly) R.string.goals_hint_monthly_hours else R.string.minutes_per_day_hint)
                viewBinding.goalUnitText.text = context.getString(if (monthly) R.string.goals_editText_monthly_hours else R.string.minutes_per_day)
                viewBinding.leftTab.setBackgroundResource(R.drawable.tab_background_left)
                viewBinding.rightTab.setBackgroundResource(R.drawable.tab_background_right_selected)
            }
        }
        // The validator and setEnd restrict the picker to dates up to the start of today, so a
        // start date cannot be picked in the future.
        viewBinding.startDateInput.setOnClickListener { view ->
            val constraints = CalendarConstraints.Builder()
                .setValidator(DateValidatorPointBackward.before(startOfTodayMillis()))
                .setEnd(startOfTodayMillis())
                .build()

            childFragmentManager.showDatePicker(
                constraints = constraints,
            ) { startDateMillis ->
                val cal = Calendar.getInstance()
                // The picked value is moved to the start of its day before it is shown and stored.
                cal.timeInMillis = startDateMillis
                cal.setStartOfDay()

                viewBinding.startDateInput.setText(formatDateDayMonthYear(cal.timeInMillis))
                goalModel.startDate = cal.timeInMillis
            }
        }
        viewBinding.endDateInput.setOnClickListener { view ->
            val today = startOfTodayMillis()

            // Mirrors the start picker. Only dates from the start of today onward are valid, and
            // setStart uses the current time to set the earliest month the calendar shows.
            val constraints = CalendarConstraints.Builder()
                .setValidator(DateValidatorPointForward.from(today))
                .setStart(System.currentTimeMillis())
                .build()

            childFragmentManager.showDatePicker(constraints = constraints) { endDateMillis ->
                val cal = Calendar.getInstance()
                // The picked end date is passed to setEndOfDay so the goal covers the whole last
                // day.
                cal.timeInMillis = endDateMillis
                cal.setEndOfDay()

                viewBinding.endDateInput.setText(formatDateDayMonthYear(cal.timeInMillis))
                goalModel.endDate = cal.timeInMillis
            }
        }
        viewBinding.cancelButton.setOnClickListener { view ->
            dialog?.dismiss()
        }
        viewBinding.saveButton.setOnClickListener { view ->
            // Empty text, or text that is not a valid Int (such as a value above 2147483647),
            // shows the invalid-value toast and keeps the dialog open.
            if (viewBinding.goalValueInput.text.toString().toIntOrNull() != null) {
                // The date order is checked only for yearly goals, and a missing start counts as
                // 0. For example, a start of 10 June and an end of 9 June shows the toast and
                // keeps the dialog open.
                if (getGoalTypeFromArguments() == GoalType.YEARLY &&
                    goalModel.endDate?.let { it < (goalModel.startDate ?: 0L) } == true
                ) {
                    Toast.makeText(
                        context,
                        "End date should be after starting darte",
                        Toast.LENGTH_LONG
                    ).show()
                } else {
                    // The dialog is dismissed before the model is filled. The fragment object and
                    // goalModel stay reachable, so the code after this line still runs.
                    dialog?.dismiss()

                    // The goal type is set first, then the subtype that matches it, using the
                    // current tab state.
                    goalModel.setGoalType(getGoalTypeFromArguments())
                    when (getGoalTypeFromArguments()) {
                        GoalType.DAILY -> {
                            if (minutesSelected) {
                                goalModel.setDailyGoalType(DailyGoalType.MINUTES)
                            } else {
                                goalModel.setDailyGoalType(DailyGoalType.PAGES)
                            }
                        }

                        GoalType.MONTHLY -> {
                            if (minutesSelected) {
                                goalModel.setMonthlyGoalType(MonthlyGoalType.HOURS)
                            } else {
                                goalModel.setMonthlyGoalType(MonthlyGoalType.PAGES)
                            }
                        }

                        GoalType.YEARLY -> {
                            goalModel.setYearlyGoalType(YearlyGoalType.BOOKS)
                        }
                    }
                    // toInt cannot fail here, because toIntOrNull on the same text has already
                    // returned non-null.
                    goalModel.numberGoal = viewBinding.goalValueInput.text.toString().toInt()

                    // The listener receives the same GoalModel instance that this dialog has been
                    // filling in.
                    onGoalCreated?.invoke(goalModel)

                }
            } else {
                Toast.makeText(
                    context,
                    "Value is invalid", Toast.LENGTH_SHORT
                ).show()

            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = DialogNewGoalBinding.inflate(inflater, container, false)
        // Kept so initViews can reach the views. initViews returns early if this is still null.
        binding = view
        return view.root
    }

    override fun onStart() {
        super.onStart()

        // Lets the user close the dialog with back or an outside tap, as well as with the cancel
        // button.
        dialog?.setCancelable(true)

        // Set in onStart because the dialog window exists by then. This makes the dialog span the
        // screen width while its height follows its content.
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a listener a saved goal would go nowhere, so the dialog closes instead of
        // setting up its views.
        if (onGoalCreated == null) {
            dismiss()
        } else {
            initViews()
        }
    }

}
