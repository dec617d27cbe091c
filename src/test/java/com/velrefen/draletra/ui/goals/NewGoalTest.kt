package com.velrefen.draletra.ui.goals

import android.widget.EditText
import androidx.core.view.descendants
import android.widget.TextView
import com.twodoor.draletra.R
import com.velrefen.draletra.dataStore.DataStoreManager
import com.velrefen.draletra.models.DailyGoalType
import com.velrefen.draletra.models.GoalModel
import com.velrefen.draletra.models.GoalType
import com.velrefen.draletra.models.MonthlyGoalType
import com.velrefen.draletra.models.book.ReadingSessionModel
import com.velrefen.draletra.repositories.GoalRepository
import com.velrefen.draletra.ui.goals.dialogs.completedGoal.CompletedGoalDialogFragment
import com.velrefen.draletra.ui.goals.dialogs.NewGoalDialog
import com.velrefen.draletra.ui.goals.dialogs.EditGoalDialog
import com.velrefen.draletra.ui.goals.obraVel.GoalsPeriodFragment
import com.velrefen.draletra.ui.mainActivity.MainActivity
import com.velrefen.draletra.waitFor
import io.realm.Realm
import io.realm.RealmConfiguration
import java.util.UUID
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** Job 35: on the goals tab the user sets up a goal (an empty value refused); a goal reached shows its completed dialog. */
@RunWith(RobolectricTestRunner::class)
class NewGoalTest {

    private fun storedGoals() = Realm.getDefaultInstance().use { realm ->
        realm.copyFromRealm(realm.where(GoalModel::class.java).findAll())
    }

    /** The goals tab of a fresh user; the period page shown and its new-goal dialog opened. */
    private fun openNewGoalDialog(): Pair<GoalsPeriodFragment, NewGoalDialog> {
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name("newgoal-${UUID.randomUUID()}").build())
        runBlocking { GlobalContext.get().get<DataStoreManager>().userOnboarded(true) }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor { main.tabsLoaded }
        main.binding.bottomNavigation.selectedItemId = R.id.goals_menu_item

        fun period() = main.currentFragment()?.childFragmentManager?.fragments?.lastOrNull { it.isVisible }
            ?.childFragmentManager?.fragments?.filterIsInstance<GoalsPeriodFragment>()?.firstOrNull { it.isResumed }
        waitFor { period() != null }
        val period = period()!!
        period.requireView().findViewById<android.view.View>(R.id.setupBtn).performClick()

        fun dialog() = period.parentFragmentManager.fragments.filterIsInstance<NewGoalDialog>().firstOrNull()
        waitFor { dialog()?.view != null }
        return period to dialog()!!
    }

    @Test
    fun aGoalSetUpOnTheGoalsTabIsStored() {
        val (period, dialog) = openNewGoalDialog()
        // The dialog shows one value field, the one it reads (a second "Goal" field above it was read by nothing).
        val numbers = (dialog.requireView() as android.view.ViewGroup).descendants.filter { it is EditText && it.isShown && it.inputType == android.text.InputType.TYPE_CLASS_NUMBER }
        assertEquals(listOf(R.id.goalValueInput), numbers.map { it.id }.toList())
        dialog.requireView().findViewById<EditText>(R.id.goalValueInput).setText("20")
        dialog.requireView().findViewById<android.view.View>(R.id.saveButton).performClick()

        waitFor { storedGoals().any { it.numberGoal == 20 } }
        val goal = storedGoals().single { it.numberGoal == 20 }
        assertEquals(GoalType.DAILY.value, goal.goalType)
        // Saved in the unit of the tab chosen, the default one: "Pages per day".
        assertEquals(DailyGoalType.PAGES.value, goal.dailyGoalType)
        assertTrue(goal.isActive == true)
    }

    @Test
    fun aDeletedGoalStaysDeletedWhenTheNextOneIsSetUp() {
        val (period, dialog) = openNewGoalDialog()
        dialog.requireView().findViewById<EditText>(R.id.goalValueInput).setText("30")
        dialog.requireView().findViewById<android.view.View>(R.id.saveButton).performClick()
        waitFor { period.requireView().findViewById<android.view.View>(R.id.editBtn).isShown }
        period.presenter.onDestroy()
        waitFor { storedGoals().isEmpty() && period.requireView().findViewById<android.view.View>(R.id.setupBtn).isShown }

        period.requireView().findViewById<android.view.View>(R.id.setupBtn).performClick()
        fun next() = period.parentFragmentManager.fragments.filterIsInstance<NewGoalDialog>().firstOrNull { it.view != null && it !== dialog }
        waitFor { next() != null }
        next()!!.requireView().findViewById<EditText>(R.id.goalValueInput).setText("12")
        next()!!.requireView().findViewById<android.view.View>(R.id.saveButton).performClick()
        waitFor { storedGoals().any { it.numberGoal == 12 } }
        assertEquals(listOf(12), storedGoals().map { it.numberGoal })
    }

    @Test
    fun anEmptyValueIsRefusedAndAGoalReachedShowsTheCompletedGoalDialog() {
        val (period, dialog) = openNewGoalDialog()
        dialog.requireView().findViewById<android.view.View>(R.id.saveButton).performClick()
        assertEquals("Value is invalid", ShadowToast.getTextOfLatestToast())
        assertTrue(storedGoals().isEmpty())
        dialog.dismiss()

        // A monthly goal of 100 pages and a session of 120 pages today: the goal check completes it.
        val goal = GoalModel().apply {
            localId = "g1"; setGoalType(GoalType.MONTHLY); setMonthlyGoalType(MonthlyGoalType.PAGES); numberGoal = 100
            progress = 120; daysRead = "1"; isActive = true
            startDate = System.currentTimeMillis() - 86_400_000L; endDate = System.currentTimeMillis() + 86_400_000L
        }
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction {
                it.insertOrUpdate(goal)
                it.insertOrUpdate(ReadingSessionModel().apply { localId = "s1"; numberOfPages = 120; startDate = System.currentTimeMillis() })
            }
        }
        runBlocking { GoalRepository.checkAndNotifyGoal(GlobalContext.get().get(), goal) {} }

        val container = period.requireParentFragment()
        fun completed() = container.childFragmentManager.fragments.filterIsInstance<CompletedGoalDialogFragment>().firstOrNull()?.view
        waitFor { completed() != null }
        assertEquals(period.getString(R.string.x2_monthly_goal_completed), completed()!!.findViewById<TextView>(R.id.dialogTitle).text.toString())
        val subtitle = completed()!!.findViewById<TextView>(R.id.dialogSubtitle).text.toString()
        assertTrue(subtitle, subtitle.matches(Regex("You read 120 pages on \\d+ days")))
    }

    /** A value beyond the Int range is refused like an empty one: the dialog stays open and nothing is stored. */
    @Test
    fun aValueTooLargeIsRefusedAndTheDialogStaysOpen() {
        val (_, dialog) = openNewGoalDialog()
        dialog.requireView().findViewById<EditText>(R.id.goalValueInput).setText("99999999999")
        dialog.requireView().findViewById<android.view.View>(R.id.saveButton).performClick()
        assertEquals("Value is invalid", ShadowToast.getTextOfLatestToast())
        assertTrue(storedGoals().isEmpty() && dialog.dialog!!.isShowing)
    }

    /** The new-goal dialog opens on its pages tab, drawn as the chosen one, with the value's unit; its title heads it and Save ends it. Time, tapped, is drawn chosen and saves the goal in minutes. */
    @Test
    fun theNewGoalDialogOpensOnItsChosenPagesTabAndTimeSavesMinutes() {
        val (_, dialog) = openNewGoalDialog()
        val root = dialog.requireView()
        fun view(id: Int) = root.findViewById<android.view.View>(id)
        fun text(id: Int) = (view(id) as TextView).text.toString()
        fun top(id: Int) = IntArray(2).also { view(id).getLocationInWindow(it) }[1]
        fun colour(id: Int) = (view(id).background as android.graphics.drawable.GradientDrawable).color!!.defaultColor
        val chosen = 0xFFFFCA28.toInt()
        assertEquals(listOf("Daily goal", "Pages per day", "Time", "pages"), listOf(R.id.titleText, R.id.leftTab, R.id.rightTab, R.id.goalUnitText).map(::text))
        assertTrue(listOf(R.id.titleText, R.id.leftTab, R.id.goalValueInput, R.id.saveButton).zipWithNext().all { (a, b) -> top(a) < top(b) })
        assertTrue(colour(R.id.leftTab) == chosen && colour(R.id.rightTab) != chosen)
        // A daily goal has no dates: their names fold away with the fields the dialog hides.
        assertTrue(listOf(R.id.startDateText, R.id.endDateText).all { view(it).height == 0 })

        view(R.id.rightTab).performClick()
        assertTrue(colour(R.id.rightTab) == chosen && colour(R.id.leftTab) != chosen)
        assertEquals("Minutes per day", text(R.id.goalUnitText))
        dialog.requireView().findViewById<EditText>(R.id.goalValueInput).setText("25")
        view(R.id.saveButton).performClick()
        waitFor { storedGoals().any { it.numberGoal == 25 } }
        assertEquals(DailyGoalType.MINUTES.value, storedGoals().single { it.numberGoal == 25 }.dailyGoalType)
    }

    /** The goal page reads top to bottom in one scroll: the goal after its name and what it is counted in after its own, the progress beside its name, the ring, the subtitle, the streak by its name, the worded Edit goal; no Confirm. */
    @Test
    fun theGoalPageReadsTopToBottomWithNamedFiguresInOneScroll() {
        val (period, dialog) = openNewGoalDialog()
        dialog.requireView().findViewById<EditText>(R.id.goalValueInput).setText("20")
        dialog.requireView().findViewById<android.view.View>(R.id.saveButton).performClick()
        val page = period.requireView()
        fun view(id: Int) = page.findViewById<android.view.View>(id)
        fun text(id: Int) = (view(id) as TextView).text.toString()
        waitFor { view(R.id.editBtn).isShown && text(R.id.maxTv) == "20" && text(R.id.progressTv) == "0" && text(R.id.reading_days_tv) == "0" }
        fun top(id: Int) = IntArray(2).also { view(id).getLocationInWindow(it) }[1]
        val order = listOf(R.id.maxTv, R.id.progressViewDivider, R.id.seekBar, R.id.startedView, R.id.goalSubtitle, R.id.reading_days_body_tv, R.id.editBtn)
        assertTrue(order.all { view(it).isShown } && order.zipWithNext().all { (a, b) -> top(a) < top(b) })
        assertEquals(listOf("Goal 20 Counted in Pages", "Progress toward this goal: 0", "Reading streak, days in a row: 0 1 2 3 4 5 6", "Edit goal"),
            listOf(view(R.id.maxTv).parent, view(R.id.progressTv).parent, view(R.id.fenleTraView), view(R.id.editBtn)).map { row ->
                (row as? android.view.ViewGroup)?.descendants?.filterIsInstance<TextView>()?.filter { it.isShown }?.joinToString(" ") { it.text } ?: (row as TextView).text })
        assertTrue(view(R.id.layouts_scroll) is androidx.core.widget.NestedScrollView && !view(R.id.confirmButton).isShown)
    }

    /** The period tabs each show their word. */
    @Test
    fun thePeriodTabsShowTheirWords() {
        val tabs = openNewGoalDialog().first.requireParentFragment().requireView()
        val words = listOf(R.id.llDaily, R.id.llMonthly, R.id.llYearly).map { id ->
            tabs.findViewById<android.view.ViewGroup>(id).descendants.filterIsInstance<TextView>().filter { it.isShown }.joinToString { it.text } }
        assertEquals(listOf("Daily", "Monthly", "Yearly"), words)
    }

    /** The extra-day dialog's control that uses an extra day says so; its tap hands true (use it) to the goals screen and closes. */
    @Test
    fun theExtraDayDialogsUseControlSaysUseExtraDay() {
        val activity = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity::class.java).setup().get().apply { setTheme(R.style.Theme_Draletra) }
        val used = mutableListOf<Boolean>()
        val extraDay = ExtraDayDialog { used += it }.also { it.show(activity.supportFragmentManager, "ExtraDay") }
        org.robolectric.shadows.ShadowLooper.idleMainLooper()
        val use = extraDay.requireView().findViewById<android.view.View>(R.id.extraDaysContainer)
        assertEquals("Use extra day", use.contentDescription?.toString())
        use.performClick()
        assertEquals(listOf(true), used)
    }

    /** The goal's Edit opens its dialog on its own panel, titled above the goal's field. */
    @Test
    fun theEditDialogIsTitledOnItsOwnPanel() {
        val (period, dialog) = openNewGoalDialog()
        dialog.requireView().findViewById<EditText>(R.id.goalValueInput).setText("30")
        dialog.requireView().findViewById<android.view.View>(R.id.saveButton).performClick()
        waitFor { period.requireView().findViewById<android.view.View>(R.id.editBtn).isShown }
        period.requireView().findViewById<android.view.View>(R.id.editBtn).performClick()
        fun edit() = period.parentFragmentManager.fragments.filterIsInstance<EditGoalDialog>().firstOrNull()?.view
        waitFor { (edit()?.height ?: 0) > 0 }
        val prompt = edit()!!.findViewById<android.widget.TextView>(R.id.goalPrompt)
        assertNotNull(edit()!!.background)
        assertEquals("Edit your goal", prompt.text.toString())
        assertTrue(prompt.bottom <= edit()!!.findViewById<android.view.View>(R.id.goalInput).top)
    }

    /** Find 36: a monthly goal's Time tab asks for hours per month, the unit it is saved in. */
    @Test
    fun aMonthlyGoalsTimeTabAsksForHoursPerMonth() {
        val (daily, _) = openNewGoalDialog()
        daily.requireParentFragment().requireView().findViewById<android.view.View>(R.id.llMonthly).performClick()
        fun monthly() = daily.parentFragmentManager.findFragmentByTag("f1") as? GoalsPeriodFragment
        waitFor { monthly()?.isResumed == true }
        monthly()!!.requireView().findViewById<android.view.View>(R.id.setupBtn).performClick()
        fun dialog() = daily.parentFragmentManager.fragments.filterIsInstance<NewGoalDialog>().lastOrNull { it.view != null }
        waitFor { dialog()?.requireView()?.findViewById<TextView>(R.id.titleText)?.text?.toString() == "Monthly goal" }
        val dialog = dialog()!!
        dialog.requireView().findViewById<android.view.View>(R.id.rightTab).performClick()
        assertEquals("hours per month", dialog.requireView().findViewById<TextView>(R.id.goalUnitText).text.toString())
    }
}
