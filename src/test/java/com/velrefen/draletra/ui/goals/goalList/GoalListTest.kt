/*
 * Checks the finished-goals list in two ways. Presenter tests seed a fresh Realm, run
 * GoalListPresenter against a recording view and read what it was handed. Screen tests add
 * GoalListFragment to a bare activity and measure the laid-out views. Each test names its default
 * Realm with a random UUID, so goals stored by one test never show up in another. That
 * configuration is set before the presenter or fragment is created, which is before they could
 * first open Realm.
 */
package com.velrefen.draletra.ui.goals.goalList

import android.app.Application
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import com.twodoor.draletra.R
import com.velrefen.draletra.helpers.connection.NetworkConnectionManager
import com.velrefen.draletra.models.GoalModel
import com.velrefen.draletra.models.GoalType
import com.velrefen.draletra.models.store.StoreBlooCostumeModel
import com.velrefen.draletra.repositories.GoalRepository
import com.velrefen.draletra.repositories.store.StoreRepository
import com.velrefen.draletra.subscription.SubscriptionManager
import com.velrefen.draletra.waitFor
import io.realm.Realm
import io.realm.RealmConfiguration
import java.lang.reflect.Proxy
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Job 35: the goal list shows the monthly and yearly goals whose period is over (or reached), latest end first. */
@RunWith(RobolectricTestRunner::class)
class GoalListTest {

    /**
     * Records only what the assertions read: the localIds passed to showGoals, in the order given,
     * and whether showEmptyState was called; every other callback does nothing.
     */
    private class ListView : GoalListContract.View {
        var shown: List<String>? = null
        var empty = false
        override fun showList() = Unit
        override fun showEmptyState() { empty = true }
        override fun showCostume(costume: StoreBlooCostumeModel) = Unit
        override fun showGoals(goals: List<GoalModel>) { shown = goals.map { it.localId } }
        override fun showLoading() = Unit
        override fun hideLoading() = Unit
        override fun showMessageRes(res: Int) = Unit
    }

    /**
     * Every goal gets numberGoal 10, so progress 12 is past the goal while 5 and 2 fall short;
     * failed defaults to false and startDate stays unset unless a test applies it.
     */
    private fun goal(id: String, type: GoalType, end: Long, progress: Int?, active: Boolean, failed: Boolean = false) = GoalModel().apply {
        localId = id; goalType = type.value; endDate = end; this.progress = progress; numberGoal = 10
        isActive = active; isFailed = failed
    }

    private fun presenter(): Pair<GoalListPresenter<GoalListContract.View>, ListView> {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val now = Dispatchers.Unconfined
        // Dispatchers.Unconfined is passed as the scope's context and as every dispatcher, so the
        // presenter and repository start their work on the calling thread and the test asserts
        // right after getGoalList returns; the lazy argument throws if it is ever read.
        val goals = GoalRepository(CoroutineScope(now), lazy { error("unused") }, NetworkConnectionManager(app), now, now, SubscriptionManager())
        // Builds a StoreRepository from a dynamic proxy whose every method returns null; no test
        // here checks a costume.
        val store = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(StoreRepository::class.java)) { _, _, _ -> null } as StoreRepository
        val view = ListView()
        // The view is attached before the pair is returned, so whatever getGoalList reports
        // reaches the recorder.
        return GoalListPresenter<GoalListContract.View>(store, goals, now, now).apply { attachView(view) } to view
    }

    @Test
    fun onlyFinishedMonthlyAndYearlyGoalsAreListedLatestFirst() {
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name("goals-${UUID.randomUUID()}").build())
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction {
                // Expected trace: january (monthly, inactive, 5 of 10) is listed; reached (yearly,
                // still active, 12 of 10) is listed; running (active, 2 of 10) and daily (daily
                // type) are left out, as is no progress (null progress, failed).
                it.insertOrUpdate(goal("january", GoalType.MONTHLY, 1_000L, progress = 5, active = false))
                it.insertOrUpdate(goal("reached", GoalType.YEARLY, 3_000L, progress = 12, active = true))
                it.insertOrUpdate(goal("running", GoalType.MONTHLY, 4_000L, progress = 2, active = true))
                it.insertOrUpdate(goal("daily", GoalType.DAILY, 5_000L, progress = 5, active = false))
                it.insertOrUpdate(goal("no progress", GoalType.YEARLY, 2_000L, progress = null, active = false, failed = true))
            }
        }
        val (presenter, view) = presenter()
        presenter.getGoalList()
        // Latest end first: reached ends at 3000 and january at 1000, so reached comes first.
        assertEquals(listOf("reached", "january"), view.shown)
    }

    @Test
    fun withNoFinishedGoalTheEmptyStateShows() {
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name("goals-${UUID.randomUUID()}").build())
        val (presenter, view) = presenter()
        presenter.getGoalList()
        // No goal is stored, so getGoalList is expected to call showEmptyState.
        assertEquals(true, view.empty)
    }

    /** On the screen, with none finished, the empty state says so in words, below the top bar. */
    @Test
    fun theEmptyListSaysInWordsThatNoGoalIsFinished() {
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name("goals-${UUID.randomUUID()}").build())
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get().apply { setTheme(R.style.Theme_Draletra) }
        val fragment = GoalListFragment.newInstance()
        // commitNow attaches the fragment synchronously so requireView works on the next line; the
        // waitFor below waits for a nonzero height so the top comparison uses a laid-out view.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val none = fragment.requireView().findViewById<TextView>(R.id.noneRegion)
        waitFor { none.isShown && none.height > 0 }
        assertEquals(activity.getString(R.string.no_goals_finished), none.text.toString())
        assertTrue(none.top >= fragment.requireView().findViewById<View>(R.id.layouts_flow_top).bottom)
    }

    /** The list is titled in its top bar; a finished goal's row reads its period, amount and progress, then its dates after their words, the start before the end. */
    @Test
    fun theListIsTitledAndAFinishedGoalsRowReadsItsDatesAfterTheirWords() {
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name("goals-${UUID.randomUUID()}").build())
        // The goal runs from epoch 0 to 2_678_400_000 ms, 31 days of 86_400_000 ms, and is
        // inactive with progress 5 of 10, so it is finished and becomes the only row.
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction { it.insertOrUpdate(goal("january", GoalType.MONTHLY, 2_678_400_000L, progress = 5, active = false).apply { startDate = 0L; daysRead = "2" }) }
        }
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get().apply { setTheme(R.style.Theme_Draletra) }
        val fragment = GoalListFragment.newInstance()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val list = fragment.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView)
        // Waits until the adapter has bound and laid out a first row before any coordinate is
        // read.
        waitFor { list.childCount > 0 && list.getChildAt(0).height > 0 }
        val title = fragment.requireView().findViewById<TextView>(R.id.finished_goals_title)
        assertTrue(title.isShown && title.text.toString() == "Finished goals" && title.bottom <= list.top)
        val row = list.getChildAt(0)
        // Returns the window x and y of a view in the row: index 1 checks top-to-bottom order,
        // index 0 left-to-right order.
        fun at(id: Int) = IntArray(2).also { row.findViewById<View>(id).getLocationInWindow(it) }
        assertTrue(listOf(R.id.goalTypeTv, R.id.goalAmountTv, R.id.goalProgressTv, R.id.startDateTv).zipWithNext().all { (a, b) -> at(a)[1] < at(b)[1] })
        val dates = listOf(R.id.goal_dates_from, R.id.startDateTv, R.id.goal_dates_to, R.id.endDateTv)
        assertEquals(listOf("From", "to"), listOf(R.id.goal_dates_from, R.id.goal_dates_to).map { row.findViewById<TextView>(it).text.toString() })
        // The four date views share one line, so each must start to the right of the one before:
        // From, start date, to, end date.
        assertTrue(dates.zipWithNext().all { (a, b) -> at(a)[0] < at(b)[0] })
    }
}
