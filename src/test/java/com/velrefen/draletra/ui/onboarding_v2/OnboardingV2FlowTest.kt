/*
 * Runs the whole second onboarding as a user would. OnboardingV2Fragment is added to a bare
 * activity using the app's own Koin graph, and each page is taken from its child fragments once
 * resumed and then tapped through. The stepper buttons move the defaults by one, Monday is chosen
 * as the reminder day and the bookshelf view is picked. The test then waits for the flow to finish
 * and checks Realm and the settings store.
 */
package com.velrefen.draletra.ui.onboarding_v2

import android.app.Application
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import com.velrefen.draletra.dataStore.DataStoreManager
import com.velrefen.draletra.library.domain.model.LibraryView
import com.velrefen.draletra.models.GoalModel
import com.velrefen.draletra.ui.goals.reminders.models.ReminderSettings
import com.velrefen.draletra.ui.onboarding_v2.domain.usecase.GetOnboardingLibraryViewUseCase
import com.velrefen.draletra.ui.onboarding_v2.presentation.OnboardingV2Fragment
import com.velrefen.draletra.ui.onboarding_v2.presentation.screens.OnboardingAlarmFragment
import com.velrefen.draletra.ui.onboarding_v2.presentation.screens.OnboardingBooksGoalFragment
import com.velrefen.draletra.ui.onboarding_v2.presentation.screens.OnboardingLibraryOptionFragment
import com.velrefen.draletra.ui.onboarding_v2.presentation.screens.OnboardingReadingTimeFragment
import com.velrefen.draletra.ui.onboarding_v2.presentation.screens.OnboardingSummaryFragment
import com.velrefen.draletra.ui.onboarding_v2.presentation.screens.OnboardingWelcomeFragment
import com.velrefen.draletra.waitFor
import io.realm.Realm
import io.realm.RealmConfiguration
import java.util.UUID
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager

/** Job 4: the onboarding v2 screen on the app's own Koin, answered page by page; the answers are stored. */
@RunWith(RobolectricTestRunner::class)
class OnboardingV2FlowTest {

    @Test
    fun answeringEveryPageStoresTheGoalsReminderAndLibraryViewAndEndsTheFirstLaunch() {
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name("onb2-flow-${UUID.randomUUID()}").build())
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Grants notification permission and allows exact alarms in Robolectric, so the alarm
        // page's reminder can be set up.
        shadowOf(app).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        val dataStore = GlobalContext.get().get<DataStoreManager>()
        // Marks the user as not onboarded, so the flow starts from a first-launch state.
        runBlocking { dataStore.userOnboarded(false) }

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val onboarding = OnboardingV2Fragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, onboarding).commitNow()
        fun <F : Fragment> page(type: Class<F>): F {
            // waitFor polls until a resumed child of the requested type exists; taking the page
            // from those means taps go to a page that has come up.
            waitFor { onboarding.childFragmentManager.fragments.any { type.isInstance(it) && it.isResumed } }
            return type.cast(onboarding.childFragmentManager.fragments.first { type.isInstance(it) && it.isResumed })!!
        }

        page(OnboardingWelcomeFragment::class.java).binding.letsStart.performClick()
        // One plus from the start of 25 gives the 26 yearly books expected below.
        page(OnboardingBooksGoalFragment::class.java).binding.run { stepperRow.plusButton.performClick(); nextButton.performClick() }
        // One minus from 20 gives 19 minutes a day.
        page(OnboardingReadingTimeFragment::class.java).binding.run { stepperRow.minusButton.performClick(); continueBtn.performClick() }
        page(OnboardingAlarmFragment::class.java).binding.run { mondayDayTv.performClick(); continueButton.performClick() }
        page(OnboardingLibraryOptionFragment::class.java).binding.run { bookshelfOption.root.performClick(); continueBtn.performClick() }
        // Continue on the summary starts completion, which sets navigationState to finishing.
        page(OnboardingSummaryFragment::class.java).binding.continueBtn.performClick()

        waitFor { onboarding.viewModel.navigationState.value.isFinishing }
        val goals = Realm.getDefaultInstance().where(GoalModel::class.java).findAll().associate { it.goalType to it.numberGoal }
        // Monthly is 19 × 30 = 570 minutes, 9.5 hours, stored as 9; every goal row is read, so no
        // other goal may exist.
        assertEquals(mapOf("yearly" to 26, "daily" to 19, "monthly" to 9), goals)
        assertEquals(listOf("Mon"), Realm.getDefaultInstance().where(ReminderSettings::class.java).findFirst()!!.days!!.toList())
        runBlocking {
            assertEquals(LibraryView.BOOKSHELF, GetOnboardingLibraryViewUseCase(dataStore)())
            assertFalse(dataStore.isFirstLaunch())
        }
    }
}
