/*
 * Tests the second onboarding's logic without its screens: how answers become a reading plan, when
 * Continue is enabled, how a library view is saved, how the option list marks choices, and what
 * the view model stores when the flow ends. The view-model tests build OnboardingV2ViewModel by
 * hand from real use cases over the app's Koin settings store and a fresh Realm, with fakes for
 * recommendations, library preferences and the store repository. They drive it through
 * updateChoices, nextStep, onPageChanged or finishOnboarding, then read Realm and the settings
 * store once completionState settles.
 */
package com.velrefen.draletra.ui.onboarding_v2

import com.velrefen.draletra.waitFor
import android.widget.FrameLayout
import androidx.core.view.isVisible
import androidx.test.core.app.ApplicationProvider
import com.velrefen.draletra.dataStore.DataStoreManager
import com.velrefen.draletra.dataStore.DataStoreManagerImpl
import com.velrefen.draletra.library.domain.model.LibraryView
import com.velrefen.draletra.library.domain.repository.LibraryViewPreferencesRepository
import com.velrefen.draletra.models.user.UserPreferences
import com.velrefen.draletra.repositories.user.UserRepositoryImpl
import com.velrefen.draletra.ui.onboarding_v2.domain.model.OnboardingReadingPlan
import com.velrefen.draletra.ui.onboarding_v2.domain.model.OnboardingScreen
import com.velrefen.draletra.ui.onboarding_v2.domain.model.OnboardingUserChoices
import com.velrefen.draletra.ui.onboarding_v2.domain.usecase.GetOnboardingLibraryViewUseCase
import com.velrefen.draletra.ui.onboarding_v2.domain.usecase.SaveOnboardingLibraryViewUseCase
import io.realm.Realm
import io.realm.RealmConfiguration
import java.util.UUID
import com.velrefen.draletra.ui.onboarding_v2.presentation.ContinueEnabledCollector
import com.velrefen.draletra.ui.onboarding_v2.presentation.OnboardingOptionAdapter
import java.time.DayOfWeek
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.assertNull
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.junit.runner.RunWith
import android.os.Looper
import com.velrefen.draletra.alarm.AlarmHelper
import com.velrefen.draletra.models.GoalModel
import com.velrefen.draletra.repositories.store.StoreRepository
import com.velrefen.draletra.ui.goals.reminders.models.ReminderSettings
import com.velrefen.draletra.ui.onboarding_v2.analytics.OnboardingV2Analytics
import com.velrefen.draletra.ui.onboarding_v2.analytics.OnboardingV2AnalyticsTracker
import com.velrefen.draletra.ui.onboarding_v2.data.repository.RealmOnboardingCompletionRepository
import com.velrefen.draletra.ui.onboarding_v2.domain.repository.OnboardingRepository
import com.velrefen.draletra.ui.onboarding_v2.domain.usecase.GetOnboardingFlowUseCase
import com.velrefen.draletra.ui.onboarding_v2.domain.usecase.OnboardingCompletedUseCase
import com.velrefen.draletra.ui.onboarding_v2.presentation.OnboardingV2ViewModel
import kotlinx.coroutines.CoroutineScope
import org.robolectric.Shadows.shadowOf
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OnboardingV2AnswersTest {

    /**
     * ContinueEnabledCollector turns the emitted choices into a Boolean for the given screen and
     * hands it to the inner collector; runBlocking is needed because emit suspends, and the !!
     * fails the test if nothing was emitted.
     */
    private fun canContinue(screen: OnboardingScreen, choices: OnboardingUserChoices): Boolean = runBlocking {
        var ready: Boolean? = null
        ContinueEnabledCollector(FlowCollector { ready = it }, screen).emit(choices)
        ready!!
    }

    @Test
    fun answersBecomeTheReadingPlanTheySet() {
        // The answers include a repeated day, a padded name and a blank email to show how
        // fromChoices cleans them.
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
        // The repeated MONDAY collapses into one day, and the day names become DayOfWeek values.
        assertEquals(setOf(DayOfWeek.MONDAY, DayOfWeek.FRIDAY), plan.reminder!!.days)
        assertEquals(7 to 30, plan.reminder!!.hour to plan.reminder!!.minute)
        // The name is trimmed, and a blank email becomes null instead of an empty address.
        assertEquals("Ana", plan.name)
        assertNull(plan.email)
        assertEquals(50, plan.giftDiamonds)
    }

    @Test(expected = IllegalArgumentException::class)
    fun aReminderTimeWithoutTwoDigitHoursIsRefused() {
        // A single-digit hour is rejected; the accepted form is two-digit HH:mm, such as 07:30.
        OnboardingReadingPlan.fromChoices(OnboardingUserChoices(readingDays = listOf("MONDAY"), alarmTime = "7:30"))
    }

    @Test
    fun emptyAnswersKeepContinueDisabled() {
        // An empty age range counts as no answer.
        assertEquals(false, canContinue(OnboardingScreen.AGE, OnboardingUserChoices(ageRange = "")))
        assertEquals(true, canContinue(OnboardingScreen.AGE, OnboardingUserChoices(ageRange = "25-34")))
        assertEquals(false, canContinue(OnboardingScreen.ACHIEVE, OnboardingUserChoices(achieveGoal = emptyList())))
        // "Other" needs at least three characters of its own text.
        val other = OnboardingUserChoices(trafficSource = OnboardingUserChoices.OTHER_TRAFFIC_SOURCE, trafficSourceOther = " ab ")
        // " ab " is four characters long but is still refused, so its surrounding spaces do not
        // count toward the three.
        assertEquals(false, canContinue(OnboardingScreen.TRAFFIC_SOURCE, other))
        assertEquals(true, canContinue(OnboardingScreen.TRAFFIC_SOURCE, other.copy(trafficSourceOther = "Podcast")))
        // Screens that ask nothing can always go on.
        assertEquals(true, canContinue(OnboardingScreen.WELCOME, OnboardingUserChoices()))
    }

    @Test
    fun theChosenLibraryViewIsSavedAsThePreferencesItSets() = runBlocking {
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name("onb-${UUID.randomUUID()}").build())
        val userRepository = UserRepositoryImpl(Dispatchers.Unconfined)
        userRepository.savePreferences(UserPreferences())
        val dataStore = appDataStore()
        val libraryViews = mutableListOf<LibraryView>()
        val preferences = object : LibraryViewPreferencesRepository {
            // Emits the views recorded up to the moment of the call.
            override fun observeLibraryView(): Flow<LibraryView> = flowOf(*libraryViews.toTypedArray())
            // Records each view the use case pushes, so the test can check what reached the
            // preferences.
            override suspend fun setLibraryView(libraryView: LibraryView) { libraryViews += libraryView }
        }
        val save = SaveOnboardingLibraryViewUseCase(dataStore, userRepository, Dispatchers.Unconfined, preferences)
        val getLibraryView = GetOnboardingLibraryViewUseCase(dataStore)

        save.saveLibraryView(LibraryView.GRID)
        assertEquals(LibraryView.GRID, getLibraryView())
        assertEquals(listOf(LibraryView.GRID), libraryViews)
        // GRID turns the carousel off in the user's preferences; CAROUSEL below turns it on.
        assertFalse(userRepository.getUserPreferences().showCarousel)

        save.saveLibraryView(LibraryView.CAROUSEL)
        assertEquals(LibraryView.CAROUSEL, getLibraryView())
        assertTrue(userRepository.getUserPreferences().showCarousel)

        // A stored name that is no LibraryView reads back as no answer.
        dataStore.saveStringWithProvider("grid")
        assertNull(getLibraryView())
    }

    @Test
    fun aSingleChoiceOptionMovesTheCheckAndAMultipleOneTogglesIt() {
        // A detached parent gives onCreateViewHolder a context without showing anything.
        val parent = FrameLayout(ApplicationProvider.getApplicationContext())
        val clicks = mutableListOf<String>()
        // Each call creates and binds fresh holders, so the checks reflect the adapter's current
        // selection and not stale views.
        fun holders(adapter: OnboardingOptionAdapter) =
            (0 until adapter.itemCount).map { i -> adapter.onCreateViewHolder(parent, 0).also { adapter.onBindViewHolder(it, i) } }
        fun checked(adapter: OnboardingOptionAdapter) =
            holders(adapter).map { it.binding.optionCheckImg.isVisible }

        val single = OnboardingOptionAdapter(titles = listOf("a", "b"), allowMultiple = false, selected = listOf("a")) { clicks += it }
        // In single mode, tapping b moves the check from a to b; tapping b again keeps it there
        // instead of clearing it.
        holders(single)[1].binding.optionContainer.performClick()
        assertEquals(listOf(false, true), checked(single))
        holders(single)[1].binding.optionContainer.performClick()
        assertEquals(listOf(false, true), checked(single))

        val multiple = OnboardingOptionAdapter(titles = listOf("a", "b"), allowMultiple = true, selected = listOf("a")) { clicks += it }
        // In multiple mode taps toggle: b is added next to a, then a is removed.
        holders(multiple)[1].binding.optionContainer.performClick()
        assertEquals(listOf(true, true), checked(multiple))
        holders(multiple)[0].binding.optionContainer.performClick()
        assertEquals(listOf(false, true), checked(multiple))
        // The callback fires on every tap with the tapped title, including the second tap on an
        // already chosen b.
        assertEquals(listOf("b", "b", "b", "a"), clicks)
    }

    @Test
    fun finishingTheFlowSavesTheAnswersAsTheGoalsReminderNameAndLibraryViewTheySet() {
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name("onb-${UUID.randomUUID()}").build())
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        val userRepository = UserRepositoryImpl(Dispatchers.Unconfined).apply { savePreferences(UserPreferences()) }
        val dataStore = appDataStore()
        val libraryViews = mutableListOf<LibraryView>()
        val preferences = object : LibraryViewPreferencesRepository {
            override fun observeLibraryView(): Flow<LibraryView> = flowOf(*libraryViews.toTypedArray())
            override suspend fun setLibraryView(libraryView: LibraryView) { libraryViews += libraryView }
        }
        val recommendations = object : OnboardingRepository {
            override fun getRecommendedBooks() = ArrayList<com.velrefen.draletra.ui.onboarding_v2.domain.model.OnboardingScreenConfig>()
            override suspend fun setImportedBooksShown(forceRefresh: Boolean) = emptyList<com.velrefen.draletra.models.book.BookModel>()
        }
        // A proxy whose every method throws, so any call into the store repository fails the test.
        val unusedStore = java.lang.reflect.Proxy.newProxyInstance(javaClass.classLoader, arrayOf(StoreRepository::class.java)) { _, _, _ -> error("unused") } as StoreRepository
        val completion = RealmOnboardingCompletionRepository(context, dataStore, AlarmHelper(context, CoroutineScope(Dispatchers.Unconfined)), Dispatchers.Unconfined, unusedStore)
        val vm = OnboardingV2ViewModel(
            GetOnboardingFlowUseCase(recommendations),
            SaveOnboardingLibraryViewUseCase(dataStore, userRepository, Dispatchers.Unconfined, preferences),
            OnboardingCompletedUseCase(completion),
            OnboardingV2AnalyticsTracker(object : OnboardingV2Analytics { override fun track(eventName: String, params: Map<String, Any?>) {} }),
        )
        assertEquals(OnboardingScreen.WELCOME, vm.pages.first().screen)
        assertEquals(OnboardingScreen.SUMMARY, vm.pages.last().screen)

        // Seeds an active yearly goal of 5 that completion must switch off.
        Realm.getDefaultInstance().executeTransaction { it.copyToRealmOrUpdate(GoalModel().apply { localId = "old-yearly"; goalType = "yearly"; numberGoal = 5; isActive = true }) }
        vm.updateChoices { it.copy(booksGoal = 24, timeGoal = 20, readingDays = listOf("MONDAY", "FRIDAY"), alarmTime = "07:30", name = "Ana", libraryView = LibraryView.GRID) }
        // Continue through every page: past the last one the answers are saved.
        repeat(vm.pages.size) { vm.nextStep() }
        // Completion runs asynchronously; waitFor polls until it reports DONE.
        waitFor { vm.completionState.value == OnboardingV2ViewModel.CompletionState.DONE }
        assertTrue(vm.navigationState.value.isFinishing)

        // The goal stored before of the same type is switched off; 20 minutes a day make 10 hours a month.
        val goals = Realm.getDefaultInstance().where(GoalModel::class.java).equalTo("isActive", true).findAll().associate { it.goalType to it.numberGoal }
        // Only active goals are mapped, so the switched-off yearly goal of 5 cannot clash with the
        // new 24 under the same key.
        assertEquals(mapOf("yearly" to 24, "daily" to 20, "monthly" to 10), goals)
        assertFalse(Realm.getDefaultInstance().where(GoalModel::class.java).equalTo("localId", "old-yearly").findFirst()!!.isActive!!)
        val reminder = Realm.getDefaultInstance().where(ReminderSettings::class.java).findFirst()!!
        assertEquals(listOf("Mon", "Fri"), reminder.days!!.toList())
        // "07:30" is stored as a 12-hour label without the leading zero.
        assertEquals("7:30 AM", reminder.timeLabel)
        assertEquals("Ana", Realm.getDefaultInstance().where(com.velrefen.draletra.models.user.UserProperties::class.java).findFirst()!!.username)
        runBlocking {
            // The name is also kept in the settings store and is read back through saveBookList.
            assertEquals("Ana", dataStore.saveBookList())
            assertEquals(LibraryView.GRID, GetOnboardingLibraryViewUseCase(dataStore)())
            // Completing the flow clears the first-launch flag.
            assertFalse(dataStore.isFirstLaunch())
        }
    }

    @Test
    fun aReminderWithoutATimeIsRefusedAndTheAnswersStayUnsaved() {
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name("onb-${UUID.randomUUID()}").build())
        val dataStore = appDataStore()
        val vm = onboardingViewModel(dataStore)
        // Reading days without an alarm time give a reminder that cannot be built.
        vm.updateChoices { it.copy(booksGoal = 12, readingDays = listOf("MONDAY"), alarmTime = null) }
        vm.finishOnboarding()
        // finishOnboarding is called directly; idling the looper lets its result reach
        // completionState.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(OnboardingV2ViewModel.CompletionState.ERROR, vm.completionState.value)
        assertFalse(vm.navigationState.value.isFinishing)
        // Not even the yearly 12 was written, so a failed completion leaves nothing half-saved.
        assertEquals(0L, Realm.getDefaultInstance().where(GoalModel::class.java).count())
        assertTrue(runBlocking { dataStore.isFirstLaunch() })
    }

    /** Each page viewed reports its step, and a finished flow reports its completion. */
    @Test
    fun viewedPagesReportTheirStepsAndTheFinishedFlowItsCompletion() {
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name("onb-${UUID.randomUUID()}").build())
        val events = mutableListOf<Pair<String, Any?>>()
        // Records each event with step_index when present, otherwise steps_viewed.
        val vm = onboardingViewModel(appDataStore(), object : OnboardingV2Analytics { override fun track(eventName: String, params: Map<String, Any?>) { events += eventName to (params["step_index"] ?: params["steps_viewed"]) } })
        vm.onPageChanged(0)
        vm.onPageChanged(1)
        vm.updateChoices { it.copy(booksGoal = 12) }
        vm.finishOnboarding()
        waitFor { vm.completionState.value == OnboardingV2ViewModel.CompletionState.DONE }
        // Step indexes are 1-based and Long (page 0 reports 1); completion reports 2, the number
        // of pages viewed.
        assertEquals(listOf("onboarding_step_viewed" to 1L, "onboarding_step_viewed" to 2L, "onboarding_completed" to 2L), events)
    }

    /** The onboarding's view model over the app's settings store, with no recommendations and no stored library view. */
    private fun onboardingViewModel(
        dataStore: DataStoreManagerImpl,
        analytics: OnboardingV2Analytics = object : OnboardingV2Analytics { override fun track(eventName: String, params: Map<String, Any?>) {} },
    ): OnboardingV2ViewModel {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        val unusedStore = java.lang.reflect.Proxy.newProxyInstance(javaClass.classLoader, arrayOf(StoreRepository::class.java)) { _, _, _ -> error("unused") } as StoreRepository
        return OnboardingV2ViewModel(
            GetOnboardingFlowUseCase(object : OnboardingRepository {
                override fun getRecommendedBooks() = ArrayList<com.velrefen.draletra.ui.onboarding_v2.domain.model.OnboardingScreenConfig>()
                override suspend fun setImportedBooksShown(forceRefresh: Boolean) = emptyList<com.velrefen.draletra.models.book.BookModel>()
            }),
            SaveOnboardingLibraryViewUseCase(dataStore, UserRepositoryImpl(Dispatchers.Unconfined), Dispatchers.Unconfined, object : LibraryViewPreferencesRepository {
                // The empty flow means no library view has been stored.
                override fun observeLibraryView(): Flow<LibraryView> = flowOf()
                override suspend fun setLibraryView(libraryView: LibraryView) {}
            }),
            OnboardingCompletedUseCase(RealmOnboardingCompletionRepository(context, dataStore, AlarmHelper(context, CoroutineScope(Dispatchers.Unconfined)), Dispatchers.Unconfined, unusedStore)),
            OnboardingV2AnalyticsTracker(analytics),
        )
    }

    /** The app's own settings store: DataStore allows one active store per file, and the app's start opens it. */
    private fun appDataStore() = GlobalContext.get().get<DataStoreManager>() as DataStoreManagerImpl
}
