/*
 * Robolectric tests that host single onboarding pages in a bare FragmentActivity and check how
 * taps change the view model's userChoices and navigationState. The setup gives each test its own
 * Realm and loads onboardingV2Module together with a module that builds the use cases and
 * analytics tracker over stub repositories. show() attaches a page, lets the main looper run, and
 * returns the page with the activity's OnboardingV2ViewModel, which the assertions then read. The
 * last test inflates layouts directly, with no activity, to check the controls' labels and how
 * their states look.
 */
package com.velrefen.draletra.ui.onboarding_v2

import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import com.velrefen.draletra.alarm.AlarmHelper
import com.velrefen.draletra.dataStore.DataStoreManagerImpl
import com.velrefen.draletra.library.domain.model.LibraryView
import com.velrefen.draletra.library.domain.repository.LibraryViewPreferencesRepository
import com.velrefen.draletra.repositories.store.StoreRepository
import com.velrefen.draletra.repositories.user.UserRepositoryImpl
import com.velrefen.draletra.ui.onboarding_v2.analytics.OnboardingV2Analytics
import com.velrefen.draletra.ui.onboarding_v2.analytics.OnboardingV2AnalyticsTracker
import com.velrefen.draletra.ui.onboarding_v2.data.repository.RealmOnboardingCompletionRepository
import com.velrefen.draletra.ui.onboarding_v2.di.onboardingV2Module
import com.velrefen.draletra.ui.onboarding_v2.domain.repository.OnboardingRepository
import com.velrefen.draletra.ui.onboarding_v2.domain.usecase.GetOnboardingFlowUseCase
import com.velrefen.draletra.ui.onboarding_v2.domain.usecase.OnboardingCompletedUseCase
import com.velrefen.draletra.ui.onboarding_v2.domain.usecase.SaveOnboardingLibraryViewUseCase
import com.velrefen.draletra.ui.onboarding_v2.presentation.OnboardingV2ViewModel
import com.velrefen.draletra.ui.onboarding_v2.presentation.screens.OnboardingAlarmFragment
import com.velrefen.draletra.ui.onboarding_v2.presentation.screens.OnboardingBooksGoalFragment
import com.velrefen.draletra.ui.onboarding_v2.presentation.screens.OnboardingLibraryOptionFragment
import io.realm.Realm
import io.realm.RealmConfiguration
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class OnboardingV2PagesTest {

    /**
     * Runs before every test. The Realm file name carries a random UUID, so no test reads rows
     * left by another. Dispatchers.Unconfined starts coroutines on the calling thread, so the work
     * started by a tap has begun by the time the tap returns.
     */
    @Before
    fun koin() {
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name("onb2-${UUID.randomUUID()}").build())
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        val dataStore = DataStoreManagerImpl(context, Dispatchers.Unconfined)
        // A dynamic proxy for StoreRepository whose every method throws
        // IllegalStateException("unused"), so any call into the store during these tests fails at
        // once.
        val store = java.lang.reflect.Proxy.newProxyInstance(javaClass.classLoader, arrayOf(StoreRepository::class.java)) { _, _, _ -> error("unused") } as StoreRepository
        // Both modules are loaded in one call; the second one builds each dependency the tests
        // replace with a stub.
        loadKoinModules(listOf(onboardingV2Module, module {
            // Both methods return an empty list, and setImportedBooksShown does so whatever
            // forceRefresh is.
            single { GetOnboardingFlowUseCase(object : OnboardingRepository {
                override fun getRecommendedBooks() = ArrayList<com.velrefen.draletra.ui.onboarding_v2.domain.model.OnboardingScreenConfig>()
                override suspend fun setImportedBooksShown(forceRefresh: Boolean) = emptyList<com.velrefen.draletra.models.book.BookModel>()
            }) }
            // The library view preference stub's flow completes without emitting, and
            // setLibraryView discards what it is given.
            single { SaveOnboardingLibraryViewUseCase(dataStore, UserRepositoryImpl(Dispatchers.Unconfined), Dispatchers.Unconfined, object : LibraryViewPreferencesRepository {
                override fun observeLibraryView(): Flow<LibraryView> = flowOf()
                override suspend fun setLibraryView(libraryView: LibraryView) {}
            }) }
            // Completion goes through a real RealmOnboardingCompletionRepository over this test's
            // Realm and data store, with the throwing store proxy.
            single { OnboardingCompletedUseCase(RealmOnboardingCompletionRepository(context, dataStore, AlarmHelper(context, CoroutineScope(Dispatchers.Unconfined)), Dispatchers.Unconfined, store)) }
            // The analytics sink drops every event, with its parameters.
            single { OnboardingV2AnalyticsTracker(object : OnboardingV2Analytics { override fun track(eventName: String, params: Map<String, Any?>) {} }) }
        }))
    }

    /**
     * setup() takes the activity through its lifecycle to resumed. commitNow attaches the page
     * before the next line runs. Idling the main looper then runs whatever the page posted while
     * it was being created.
     */
    private fun <F : Fragment> show(fragment: F): Pair<F, OnboardingV2ViewModel> {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        return fragment to activity.getViewModel()
    }

    @Test
    fun theBooksGoalStepperAnswerIsSavedOnNextAndTheFlowMovesOn() {
        val (page, vm) = show(OnboardingBooksGoalFragment())
        // The stepper starts at 25. The taps below make 25 + 1 + 1 − 1 = 26.
        assertEquals("25", page.binding.stepperRow.valueInput.text.toString())
        page.binding.stepperRow.plusButton.performClick()
        page.binding.stepperRow.plusButton.performClick()
        page.binding.stepperRow.minusButton.performClick()
        // The stepper keeps its value to itself until Next.
        assertEquals(null, vm.userChoices.value.booksGoal)
        // Next writes 26 into booksGoal and moves the flow from the first page to index 1.
        page.binding.nextButton.performClick()
        assertEquals(26, vm.userChoices.value.booksGoal)
        assertEquals(1, vm.navigationState.value.pageIndex)
    }

    @Test
    fun onlyTheBookshelfLibraryViewCanBeChosen() {
        val (page, vm) = show(OnboardingLibraryOptionFragment())
        // Clears any default first, so the carousel tap is checked against null and not against a
        // value already set.
        vm.updateChoices { it.copy(libraryView = null) }
        page.binding.carouselOption.root.performClick()
        assertEquals(null, vm.userChoices.value.libraryView)
        page.binding.bookshelfOption.root.performClick()
        assertEquals(LibraryView.BOOKSHELF, vm.userChoices.value.libraryView)
    }

    @Test
    fun theChosenReadingDaysAndTimeBecomeTheAnswerAndContinueMovesOnOnceAlarmsAreAllowed() {
        // With notifications granted and exact alarms allowed, Continue has no permission to ask
        // for.
        shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
        org.robolectric.shadows.ShadowAlarmManager.setCanScheduleExactAlarms(true)
        val (page, vm) = show(OnboardingAlarmFragment())
        // Monday on, Friday on, Monday off, Monday on leaves Monday and Friday. The set comparison
        // ignores their order.
        page.binding.mondayDayTv.performClick()
        page.binding.fridayDayTv.performClick()
        page.binding.mondayDayTv.performClick()
        page.binding.mondayDayTv.performClick()
        assertEquals(setOf("MONDAY", "FRIDAY"), vm.userChoices.value.readingDays!!.toSet())
        // No time was picked, yet alarmTime already holds a two-digit-colon-two-digit value.
        assertEquals(true, vm.userChoices.value.alarmTime!!.matches(Regex("[0-9]{2}:[0-9]{2}")))

        // The idle after the tap lets the page's posted work finish before the page index is read.
        page.binding.continueButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, vm.navigationState.value.pageIndex)
    }

    /** Without exact alarms, Continue explains why they are asked for; closing the explanation moves on. */
    @Test
    fun withoutExactAlarmsContinueShowsTheExplanationAndClosingItMovesOn() {
        shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
        // Exact alarms refused, so Continue opens the explanation dialog instead of moving on.
        org.robolectric.shadows.ShadowAlarmManager.setCanScheduleExactAlarms(false)
        val (page, vm) = show(OnboardingAlarmFragment())
        page.binding.continueButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Returns null if no dialog was shown; the safe call then compares null with true and the
        // assertion fails.
        val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog()
        assertEquals(true, dialog?.isShowing)
        dialog.cancel()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, vm.navigationState.value.pageIndex)
    }

    /**
     * The pages' controls say what their tap does (Next, Continue, Let's start, Back, and an answer's Select),
     * and a disabled Next or an unselected answer looks unlike an enabled or selected one.
     */
    @Test
    fun thePagesControlsSayWhatTheyDo() {
        // The app theme wraps the context so theme attributes used by the layouts resolve when
        // they are inflated.
        val inflater = android.view.LayoutInflater.from(android.view.ContextThemeWrapper(ApplicationProvider.getApplicationContext(), com.twodoor.draletra.R.style.Theme_Draletra))
        // Pairs a control's visible text with its contentDescription. The cast throws if the view
        // is not a TextView.
        fun words(v: android.view.View) = listOf((v as android.widget.TextView).text.toString(), v.contentDescription?.toString())
        val next = com.velrefen.draletra.databinding.FragmentOnboardingV2MotivationBinding.inflate(inflater, null, false).btnNext
        assertEquals(listOf("Next", "Next"), words(next))
        assertEquals(listOf("Next", "Next"), words(com.velrefen.draletra.databinding.FragmentOnboardingV2NameBinding.inflate(inflater, null, false).btnNext))
        assertEquals(listOf("Next", "Next"), words(com.velrefen.draletra.databinding.FragmentOnboardingV2ReadingChallengesBinding.inflate(inflater, null, false).btnNext))
        assertEquals(listOf("Continue", "Continue"), words(com.velrefen.draletra.databinding.FragmentOnboardingV2TrafficSourceBinding.inflate(inflater, null, false).buttonContinue))
        assertEquals(listOf("Continue", "Continue"), words(com.velrefen.draletra.databinding.FragmentOnboardingV2TroublingHabitsBinding.inflate(inflater, null, false).buttonContinue))
        assertEquals(listOf("Let's start", "Let's start"), words(com.velrefen.draletra.databinding.FragmentOnboardingWelcomeBinding.inflate(inflater, null, false).letsStart))
        assertEquals("Back", com.velrefen.draletra.databinding.IncludeOnboardingV2TopBarBinding.inflate(inflater, null, false).backBtn.contentDescription)
        val option = com.velrefen.draletra.databinding.ItemOnboardingV2OptionBinding.inflate(inflater, null, false).optionContainer
        assertEquals(listOf("Select", "Select"), words(option))
        // Sets the state to true and then to false, and records the background's current drawable
        // after each change. A set of size 2 means the two states show different drawables.
        fun faceWhen(v: android.view.View, state: (Boolean) -> Unit) = listOf(true, false).map { state(it); v.background.current }
        assertEquals(2, faceWhen(next) { next.isEnabled = it }.toSet().size)
        assertEquals(2, faceWhen(option) { option.isSelected = it }.toSet().size)
    }
}
