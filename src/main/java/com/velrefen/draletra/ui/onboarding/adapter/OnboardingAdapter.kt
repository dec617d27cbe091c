/*
 * Pages through a fixed list of onboarding fragments and reads answers straight out of them. Each
 * lookup takes the first fragment of the wanted class, and [0] throws IndexOutOfBoundsException if
 * the list holds none. The summary page is filled either from the goal pages' current inputs or
 * from fixed defaults. refreshFragments asks each page to save its own answers. saveOnboardingData
 * builds yearly, daily and monthly goals from the page inputs and persists them on background
 * coroutines.
 */
package com.velrefen.draletra.ui.onboarding.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import com.velrefen.draletra.helpers.SmartFragmentStatePagerAdapter
import com.velrefen.draletra.models.DailyGoalType
import com.velrefen.draletra.models.GoalModel
import com.velrefen.draletra.models.GoalType
import com.velrefen.draletra.models.MonthlyGoalType
import com.velrefen.draletra.ui.onboarding.OnboardingDraletraHelpFragment
import com.velrefen.draletra.ui.onboarding.OnboardingEmailFragment
import com.velrefen.draletra.ui.onboarding.OnboardingFragment2
import com.velrefen.draletra.ui.onboarding.OnboardingFragment3
import com.velrefen.draletra.ui.onboarding.OnboardingFragment4
import com.velrefen.draletra.ui.onboarding.OnboardingLibraryViewFragment
import com.velrefen.draletra.ui.onboarding.OnboardingSummaryFragment
import com.velrefen.draletra.ui.onboarding.usecase.SaveEmailUseCase
import java.util.Calendar
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class OnboardingAdapter(
    fragmentManager: FragmentManager,
    fragments: List<Fragment>
) :
    SmartFragmentStatePagerAdapter(fragmentManager) {

    /**
     * Page order is the order of this list, because getCount and getItem index it directly.
     */
    val fragments2 = fragments

    override fun getCount(): Int {
        return fragments2.size
    }

    /**
     * Returns the stored instance rather than creating a new one, so the pager shows the same
     * objects that the other methods later read answers from.
     */
    override fun getItem(position: Int): Fragment {
        return fragments2[position]
    }

    fun getFragment(position: Int): Fragment = getItem(position)

    /** Shows on the summary page the goals answered on pages 2 and 3. */
    fun populateSummary() = getSummaryFragment().showGoals(
        fragments2.filterIsInstance<OnboardingFragment2>()[0].getGoalCount(),
        fragments2.filterIsInstance<OnboardingFragment3>()[0].getTotalMinutes())

    /** Skipping all pages shows the pages' defaults (25 books a year, 30 minutes a day). */
    fun populateSummaryDefault() = getSummaryFragment().showGoals(25, 30)

    fun isEmailValid(): Boolean = fragments2.filterIsInstance<OnboardingEmailFragment>()[0].isEmailValid()

    /** At the end of the onboarding the answers are saved: the goals (yearly, daily, monthly), the help choices and a valid email. */
    fun refreshFragments() {
        fragments2.filterIsInstance<OnboardingFragment2>()[0].saveYearlyGoal()
        fragments2.filterIsInstance<OnboardingFragment3>()[0].run { saveDailyGoal(); saveMonthlyGoal() }
        fragments2.filterIsInstance<OnboardingDraletraHelpFragment>()[0].saveSelectedHelpItem()
        fragments2.filterIsInstance<OnboardingEmailFragment>()[0].run { if (isEmailValid()) saveEmail() }
    }

    fun getSummaryFragment(): OnboardingSummaryFragment {
        return fragments2.filterIsInstance<OnboardingSummaryFragment>()[0]
    }

    /**
     * Suspends only while waiting for the library collection job. The help items and all three
     * goals are saved on coroutines that are launched but not awaited, so those saves may still be
     * running when this returns. The email update runs directly in the caller's context.
     */
    suspend fun saveOnboardingData() {
        val onboardingLibrayFragment =
            fragments2.filterIsInstance<OnboardingLibraryViewFragment>()[0]
        // If collectJob is null, the wait is skipped. Otherwise the library collection finishes
        // before any other answer is saved.
        onboardingLibrayFragment.mViewModel.collectJob?.join()

        val draletraHelpFragment = fragments2.filterIsInstance<OnboardingDraletraHelpFragment>()[0]
        // This runs in the help fragment's lifecycleScope, so it is cancelled if that fragment is
        // destroyed first.
        draletraHelpFragment.lifecycleScope.launch {
            draletraHelpFragment.saveSelectedHelpItem()
        }

        // Registra o goal anual
        val fragment2 = fragments2.filterIsInstance<OnboardingFragment2>()[0]
        val yearlyGoal = GoalModel().apply {
            localId = UUID.randomUUID().toString()
            setGoalType(GoalType.YEARLY) // Goal anual
            // A blank or non-numeric entry gives a yearly goal of 0.
            numberGoal = fragment2.binding.countryInput.text.toString().toIntOrNull() ?: 0
            startDate = Calendar.getInstance().timeInMillis // Data atual
            // Calendar.add clamps the day to the target month. A start on Feb 29 ends on Feb 28 of
            // the next year.
            endDate = Calendar.getInstance().apply {
                add(Calendar.YEAR, 1)
            }.timeInMillis // Data desse mesmo dia em um ano
            isActive = true
        }
        // Each goal gets a new CoroutineScope on Dispatchers.IO. Nothing keeps or cancels it, so
        // the write is not tied to any lifecycle.
        CoroutineScope(Dispatchers.IO).launch {
            fragment2.repository.persistGoal(yearlyGoal) // Registra o goal anual
        }

        // Registra o goal diário
        val fragment3 = fragments2.filterIsInstance<OnboardingFragment3>()[0]
        // Gives the last millisecond of today, 23:59:59.999, in the device's default time zone.
        val dailyGoalEndDate = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, 23)
            set(Calendar.MINUTE, 59)
            set(Calendar.SECOND, 59)
            set(Calendar.MILLISECOND, 999)
        }
        val dailyGoal = GoalModel().apply {
            localId = UUID.randomUUID().toString()
            setGoalType(GoalType.DAILY) // Goal diário
            setDailyGoalType(DailyGoalType.MINUTES)
            numberGoal = fragment3.getTotalMinutes()
            startDate = Calendar.getInstance().timeInMillis // Data atual
            endDate = dailyGoalEndDate.timeInMillis // Fim do dia atual
            isActive = true
        }
        CoroutineScope(Dispatchers.IO).launch {
            fragment3.repository.persistGoal(dailyGoal) // Registra o goal diário
        }

        // Registra o goal mensal
        val monthlyGoal = GoalModel().apply {
            localId = UUID.randomUUID().toString()
            setGoalType(GoalType.MONTHLY) // Goal mensal
            setMonthlyGoalType(MonthlyGoalType.HOURS)
            // Assumes a 30-day month, and integer division truncates. For example, 30 minutes a
            // day gives 30*30/60 = 15 hours, and 25 minutes gives 750/60 = 12.
            numberGoal = fragment3.getTotalMinutes() * 30 / 60
            startDate = Calendar.getInstance().timeInMillis // Data atual
            endDate = Calendar.getInstance().apply {
                // Clamped like the yearly end date: a start on Jan 31 ends on the last day of
                // February.
                add(Calendar.MONTH, 1)
            }.timeInMillis // Data desse mesmo dia em um mês
            isActive = true
        }
        CoroutineScope(Dispatchers.IO).launch {
            fragment3.repository.persistGoal(monthlyGoal) // Registra o goal mensal
        }

        // Salva o e-mail
        val emailFragment = fragments2.filterIsInstance<OnboardingEmailFragment>()[0]
        val userRepository = emailFragment.userRepository
        SaveEmailUseCase(userRepository)
        // Stores the email text exactly as typed. Unlike refreshFragments, no isEmailValid check
        // is made here.
        userRepository.updateEmail(emailFragment.binding.emailInput.text.toString())
    }

    /**
     * Schedules the daily reminder only while fragment4 is attached to a context. Otherwise the
     * call does nothing.
     */
    fun launchFragment4Action() {
        val fragment4 = fragments2.filterIsInstance<OnboardingFragment4>()[0]
        val context = fragment4.context
        if (context != null) {
            fragment4.scheduleDailyReminderWithPermission()
        }
    }
}
