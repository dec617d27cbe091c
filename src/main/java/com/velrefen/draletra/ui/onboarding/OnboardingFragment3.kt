/*
 * The third onboarding screen turns a chosen daily reading time into a goal. An hour picker (0 to
 * 23) and a minute picker (0 to 59, starting at 30) are set up in onViewCreated. getTotalMinutes
 * reads both pickers. saveDailyGoal and saveMonthlyGoal each build an active GoalModel from that
 * value and persist it through the injected GoalRepository on an IO coroutine. Both save methods
 * read the pickers, so they depend on the view having been created.
 */
package com.velrefen.draletra.ui.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.velrefen.draletra.base.fragment.BaseBindingFragment
import com.velrefen.draletra.databinding.FragmentOnboarding3Binding
import com.velrefen.draletra.models.DailyGoalType
import com.velrefen.draletra.models.GoalModel
import com.velrefen.draletra.models.GoalType
import com.velrefen.draletra.models.MonthlyGoalType
import com.velrefen.draletra.repositories.GoalRepository
import java.util.Calendar
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

class OnboardingFragment3 : BaseBindingFragment<FragmentOnboarding3Binding>() {

    /**
     * Koin resolves the repository lazily, on first access.
     */
    val repository: GoalRepository by inject()

    companion object {
        fun newInstance() = OnboardingFragment3().apply {
            arguments = Bundle()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return createView(inflater, container, FragmentOnboarding3Binding::inflate)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.hoursPicker.apply {
            minValue = 0
            maxValue = 23
            // Wrapping lets a scroll past 23 return to 0 instead of stopping at the end.
            wrapSelectorWheel = true
        }

        binding.minutesPicker.apply {
            minValue = 0
            maxValue = 59
            wrapSelectorWheel = true

            // Pads single-digit minutes with a leading zero, so 5 shows as 05.
            setFormatter { value ->
                String.format("%02d", value)
            }

            value = 30
        }
    }

    fun getTotalMinutes(): Int {
        val hours = binding.hoursPicker.value
        val minutes = binding.minutesPicker.value

        return when {
            // A selection of 0 hours and 0 minutes would give a goal of zero, so it falls back to
            // 20 minutes; any other choice is plain minutes, e.g. 1 h 15 m gives 75.
            hours == 0 && minutes == 0 -> 20
            else -> hours * 60 + minutes
        }
    }

    fun saveDailyGoal() {
        // The daily goal ends at the last millisecond of today, in the device's default time zone.
        val endCalendar = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, 23)
            set(Calendar.MINUTE, 59)
            set(Calendar.SECOND, 59)
            set(Calendar.MILLISECOND, 999)
        }

        val goal = GoalModel().apply {
            localId = UUID.randomUUID().toString()
            setGoalType(GoalType.DAILY)
            setDailyGoalType(DailyGoalType.MINUTES)
            numberGoal = getTotalMinutes()
            startDate = Calendar.getInstance().timeInMillis
            endDate = endCalendar.timeInMillis
            isActive = true
        }

        CoroutineScope(Dispatchers.IO).launch {
            // The answer replaces the daily goal the launch started with, so one daily goal stands.
            repository.getActiveDailyGoal()?.let { goal.localId = it.localId }
            repository.persistGoal(goal)
        }
    }

    fun saveMonthlyGoal() {
        val dailyMinutes = getTotalMinutes()
        // Integer division truncates, so 45 minutes a day gives 1350 / 60 = 22 hours, not 22.5;
        // the 20-minute fallback gives 10.
        val monthlyHours = (dailyMinutes * 30) / 60  // Assumes 30 days a month

        val goal = GoalModel().apply {
            localId = UUID.randomUUID().toString()
            setGoalType(GoalType.MONTHLY)
            setMonthlyGoalType(MonthlyGoalType.HOURS)
            numberGoal = monthlyHours
            startDate = Calendar.getInstance().timeInMillis

            // Adding a month keeps the time of day, and a day missing from the next month is
            // clamped, e.g. 31 January ends on the last day of February.
            val endCalendar = Calendar.getInstance().apply {
                add(Calendar.MONTH, 1)
            }
            endDate = endCalendar.timeInMillis
            isActive = true
        }

        CoroutineScope(Dispatchers.IO).launch {
            repository.persistGoal(goal)
        }
    }
}
