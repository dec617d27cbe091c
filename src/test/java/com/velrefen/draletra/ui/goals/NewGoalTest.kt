package com.velrefen.draletra.ui.goals

import android.widget.TextView
import com.twodoor.draletra.R
import com.velrefen.draletra.dataStore.DataStoreManager
import com.velrefen.draletra.models.GoalModel
import com.velrefen.draletra.models.GoalType
import com.velrefen.draletra.ui.goals.dialogs.NewGoalDialog
import com.velrefen.draletra.ui.goals.obraVel.GoalsPeriodFragment
import com.velrefen.draletra.ui.mainActivity.MainActivity
import com.velrefen.draletra.waitFor
import io.realm.Realm
import io.realm.RealmConfiguration
import java.util.UUID
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Job 35: on the goals tab the user sets up a daily goal; it is stored as the active daily goal. */
@RunWith(RobolectricTestRunner::class)
class NewGoalTest {

    private fun storedGoals() = Realm.getDefaultInstance().use { realm ->
        realm.copyFromRealm(realm.where(GoalModel::class.java).findAll())
    }

    @Test
    fun aGoalSetUpOnTheGoalsTabIsStored() {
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
        dialog()!!.requireView().findViewById<TextView>(R.id.goalValueInput).setText("20")
        dialog()!!.requireView().findViewById<android.view.View>(R.id.saveButton).performClick()

        waitFor { storedGoals().any { it.numberGoal == 20 } }
        val goal = storedGoals().single { it.numberGoal == 20 }
        assertEquals(period.goalType.value, goal.goalType)
        assertTrue(goal.isActive == true)
    }
}
