package com.velrefen.draletra.ui.onboarding_v2

import androidx.test.core.app.ApplicationProvider
import com.velrefen.draletra.dataStore.DataStoreManagerImpl
import com.velrefen.draletra.library.domain.model.LibraryView
import com.velrefen.draletra.ui.onboarding_v2.domain.model.OnboardingReadingPlan
import com.velrefen.draletra.ui.onboarding_v2.domain.model.OnboardingScreen
import com.velrefen.draletra.ui.onboarding_v2.domain.model.OnboardingUserChoices
import com.velrefen.draletra.ui.onboarding_v2.domain.usecase.GetOnboardingLibraryViewUseCase
import com.velrefen.draletra.ui.onboarding_v2.presentation.ContinueEnabledCollector
import java.time.DayOfWeek
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OnboardingV2AnswersTest {

    private fun canContinue(screen: OnboardingScreen, choices: OnboardingUserChoices): Boolean = runBlocking {
        var ready: Boolean? = null
        ContinueEnabledCollector(FlowCollector { ready = it }, screen).emit(choices)
        ready!!
    }

    @Test
    fun answersBecomeTheReadingPlanTheySet() {
        val plan = OnboardingReadingPlan.fromChoices(
            OnboardingUserChoices(
                booksGoal = 24,
                timeGoal = 20,
                readingDays = listOf("MONDAY", "FRIDAY", "MONDAY"),
                alarmTime = "07:30",
                name = "  Ana ",
                email = "   ",
                giftDiamonds = 50,
            )
        )
        assertEquals(24, plan.yearlyBooks)
        assertEquals(20, plan.dailyMinutes)
        assertEquals(setOf(DayOfWeek.MONDAY, DayOfWeek.FRIDAY), plan.reminder!!.days)
        assertEquals(7 to 30, plan.reminder!!.hour to plan.reminder!!.minute)
        assertEquals("Ana", plan.name)
        assertNull(plan.email)
        assertEquals(50, plan.giftDiamonds)
    }

    @Test(expected = IllegalArgumentException::class)
    fun aReminderTimeWithoutTwoDigitHoursIsRefused() {
        OnboardingReadingPlan.fromChoices(OnboardingUserChoices(readingDays = listOf("MONDAY"), alarmTime = "7:30"))
    }

    @Test
    fun emptyAnswersKeepContinueDisabled() {
        assertEquals(false, canContinue(OnboardingScreen.AGE, OnboardingUserChoices(ageRange = "")))
        assertEquals(true, canContinue(OnboardingScreen.AGE, OnboardingUserChoices(ageRange = "25-34")))
        assertEquals(false, canContinue(OnboardingScreen.ACHIEVE, OnboardingUserChoices(achieveGoal = emptyList())))
        // "Other" needs at least three characters of its own text.
        val other = OnboardingUserChoices(trafficSource = OnboardingUserChoices.OTHER_TRAFFIC_SOURCE, trafficSourceOther = " ab ")
        assertEquals(false, canContinue(OnboardingScreen.TRAFFIC_SOURCE, other))
        assertEquals(true, canContinue(OnboardingScreen.TRAFFIC_SOURCE, other.copy(trafficSourceOther = "Podcast")))
        // Screens that ask nothing can always go on.
        assertEquals(true, canContinue(OnboardingScreen.WELCOME, OnboardingUserChoices()))
    }

    @Test
    fun theSavedLibraryViewIsReadBackAndAnUnknownOneIsNone() = runBlocking {
        val dataStore = DataStoreManagerImpl(ApplicationProvider.getApplicationContext(), Dispatchers.IO)
        val getLibraryView = GetOnboardingLibraryViewUseCase(dataStore)

        dataStore.saveStringWithProvider("GRID")
        assertEquals(LibraryView.GRID, getLibraryView())
        dataStore.saveStringWithProvider("grid")
        assertNull(getLibraryView())
    }
}
