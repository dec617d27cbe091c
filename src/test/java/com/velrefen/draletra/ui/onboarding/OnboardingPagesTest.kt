/*
 * Checks the first onboarding's pages one at a time inside Robolectric. setUp points Realm at a
 * fresh, uniquely named database and registers the user repository, settings store and goal
 * repository in Koin. Each test shows a page in its own activity with show, drives its views or
 * its public save methods, and reads the result back from Realm. The shown and words helpers
 * flatten a page into the visible views and texts it presents, in layout order, for the layout
 * assertions. Saves that may complete later are polled against a five-second deadline.
 */
package com.velrefen.draletra.ui.onboarding

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import com.velrefen.draletra.dataStore.DataStoreManager
import com.velrefen.draletra.dataStore.DataStoreManagerImpl
import com.velrefen.draletra.models.GoalModel
import com.velrefen.draletra.models.GoalType
import com.velrefen.draletra.models.user.UserProperties
import com.velrefen.draletra.repositories.GoalRepository
import com.velrefen.draletra.helpers.connection.NetworkConnectionManager
import com.velrefen.draletra.subscription.SubscriptionManager
import com.velrefen.draletra.ui.goals.reminders.models.ReminderSettings
import kotlinx.coroutines.CoroutineScope
import com.velrefen.draletra.repositories.user.UserRepository
import com.velrefen.draletra.repositories.user.UserRepositoryImpl
import io.realm.Realm
import io.realm.RealmConfiguration
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.koin.core.context.GlobalContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class OnboardingPagesTest {

    @Before
    fun setUp() {
        // A random database name per test keeps users, goals and reminders written by one test out
        // of the next.
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name("onb1-${UUID.randomUUID()}").build())
        loadKoinModules(module {
            single<UserRepository> { UserRepositoryImpl(Dispatchers.Unconfined) }
            single<DataStoreManager> { DataStoreManagerImpl(ApplicationProvider.getApplicationContext(), Dispatchers.Unconfined) }
            // The lazy argument throws if it is ever read, so any tested path that reaches it
            // fails instead of silently running on.
            single { GoalRepository(CoroutineScope(Dispatchers.Unconfined), lazy { error("unused") }, NetworkConnectionManager(ApplicationProvider.getApplicationContext()), Dispatchers.Unconfined, Dispatchers.Unconfined, SubscriptionManager()) }
        })
    }

    private fun <F : Fragment> show(fragment: F): F {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // commitNow attaches the page synchronously; idling the main looper then runs anything the
        // page posted while starting, before any assertion looks at it.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        return fragment
    }

    /**
     * Reads the first user properties row from the default Realm, or null when nothing has been
     * stored yet.
     */
    private fun storedProperties(): UserProperties? = Realm.getDefaultInstance().where(UserProperties::class.java).findFirst()

    @Test
    fun aBlankNameIsRefusedAndAGivenNameIsSavedBeforeMovingOn() {
        var continued = 0
        val page = show(OnboardingMeetBlooFragment.newInstance().apply { setOnContinueListener { continued++ } })

        // A name of spaces only counts as blank: the continue listener must not fire and no
        // username may be written.
        page.binding.nameEdt.setText("   ")
        page.binding.nextBtn.performClick()
        assertEquals(0, continued)
        assertNull(storedProperties()?.username)

        // After a real name, the click both stores it and calls the continue listener exactly
        // once.
        page.binding.nameEdt.setText("Ana")
        page.binding.nextBtn.performClick()
        assertEquals(1, continued)
        assertEquals("Ana", storedProperties()!!.username)
    }

    /** The name page reads its title and Bloo's question first, then one name field, Next and Skip, and no other control. */
    @Test
    fun theNamePageShowsOneNameFieldNextAndSkip() {
        val page = show(OnboardingMeetBlooFragment.newInstance())
        // Collects visible leaf views depth first; containers themselves are left out, so only
        // fields and texts are compared.
        fun shown(v: View): List<View> = if (v is ViewGroup) (0 until v.childCount).flatMap { shown(v.getChildAt(it)) } else listOf(v).filter { it.isShown }
        val views = shown(page.binding.root)
        assertEquals(listOf(page.binding.nameEdt), views.filterIsInstance<EditText>())
        // The expected list follows child order in the layout, so a reordered layout fails even
        // with the same texts.
        assertEquals(listOf("Meet Bloo", "Hi, I'm Bloo, your reading buddy. What should I call you?", "Next", "Skip"),
            views.filter { it is TextView && it !is EditText && it.text.isNotEmpty() }.map { (it as TextView).text.toString() })
    }

    /**
     * Unlike the local variant in the name-page test, this one also keeps visible containers, each
     * after its children, and treats a NumberPicker as a leaf, so a picker shows up itself while
     * its inner text field never enters the EditText lists.
     */
    private fun shown(v: View): List<View> = if (v is ViewGroup && v !is android.widget.NumberPicker) (0 until v.childCount).flatMap { shown(v.getChildAt(it)) } + listOf(v).filter { it.isShown } else listOf(v).filter { it.isShown }
    /**
     * Buttons are included because they are TextViews; the contents of typed fields are excluded.
     */
    private fun words(v: View): List<String> = shown(v).filter { it is TextView && it !is EditText }.map { (it as TextView).text.toString() }

    /** The e-mail page shows its question and one field, the one its code reads under both names. */
    @Test
    fun theEmailPageAsksForTheEmailInOneField() {
        val page = show(OnboardingEmailFragment.newInstance())
        assertEquals(listOf(page.binding.emailInput), shown(page.binding.root).filterIsInstance<EditText>())
        assertTrue(page.binding.nameEdt === page.binding.emailInput)
        // Compared as sets, so only which texts appear is checked, not their order.
        assertEquals(setOf("What is your email?", "Leave your email to get reading tips and news from us."), words(page.binding.root).toSet())
    }

    /** The ask-name dialog has a title, one name field and one button (the first commit's saveButton, submitBtn, confirmButton, continueButton), which saves the name. */
    @Test
    fun theAskNameDialogHasATitleAndOneButtonThatSavesTheName() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = com.velrefen.draletra.ui.dialog.AskNameDialog.create()
        dialog.show(activity.supportFragmentManager, null)
        // Idling lets the dialog fragment create its view before its binding is read.
        shadowOf(Looper.getMainLooper()).idle()
        val b = dialog.binding
        assertEquals(setOf("What should we call you?", "Save"), words(b.root).toSet())
        assertEquals(listOf(b.nameInput), shown(b.root).filterIsInstance<EditText>())
        assertTrue(b.confirmButton === b.saveButton && b.continueButton === b.saveButton)
        b.nameInput.setText("Noor")
        b.saveButton.performClick()
        val deadline = System.currentTimeMillis() + 5000
        // The save may land after the click returns; polls up to 5 s for a stored username.
        while (storedProperties()?.username == null && System.currentTimeMillis() < deadline) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() }
        assertEquals("Noor", storedProperties()!!.username)
    }

    /** Each page says in words what it asks, above the one control its code reads. */
    @Test
    fun theOnboardingPagesSayWhatTheyAsk() {
        val yearly = show(OnboardingFragment2.newInstance())
        assertEquals(setOf("How many books do you want to read this year?", "Choose how many books you want to read this year."), words(yearly.binding.root).toSet())
        // The yearly field's only visible text field starts at 25.
        assertEquals(listOf("25"), shown(yearly.binding.root).filterIsInstance<EditText>().map { it.text.toString() })
        val daily = show(OnboardingFragment3.newInstance())
        assertEquals(setOf("How long do you want to read each day?", "Pick the hours and minutes of your daily reading.", "Hours", "Minutes"), words(daily.binding.root).toSet())
        // The two pickers appear themselves, hours before minutes, because shown treats them as
        // leaves.
        assertEquals(listOf(daily.binding.hoursPicker, daily.binding.minutesPicker), shown(daily.binding.root).filterIsInstance<android.widget.NumberPicker>())
        val notifications = show(OnboardingNotificationsPermission.newInstance())
        assertEquals(setOf("Can we send you notifications?", "Allow notifications to get your reading reminders and readathon news.", "Allow"), words(notifications.binding.root).toSet())
        val help = show(OnboardingDraletraHelpFragment.newInstance())
        assertTrue(words(help.binding.root).contains("What can we help you with?"))
        assertEquals(listOf(help.binding.recyclerView), shown(help.binding.root).filterIsInstance<androidx.recyclerview.widget.RecyclerView>())
        val summary = show(OnboardingSummaryFragment.newInstance())
        // showGoals(25, 30) must also derive the monthly line: 30 minutes × 30 days = 900 minutes
        // = 15 hours.
        summary.showGoals(25, 30)
        // A list, not a set, so the order of labels and values is checked too.
        assertEquals(listOf("Your reading plan", "Your goals for this year, each day and each month.", "Yearly goal", "25 books this year", "Daily goal", "30 minutes a day", "Monthly goal", "15 hours a month"), words(summary.binding.root))
    }

    /** The yearly field says what it holds, a finger on it opens the list of 1 … 999, and the number picked there is the goal. */
    @Test
    fun aTouchOnTheYearlyFieldOpensItsListAndThePickIsTheGoal() {
        val yearly = show(OnboardingFragment2.newInstance())
        val field = yearly.binding.countryInput
        // The EditText sits inside the TextInputLayout's inner frame, hence two parent steps to
        // reach the layout that owns the hint.
        assertEquals("Books this year", (field.parent.parent as com.google.android.material.textfield.TextInputLayout).hint)
        // A down and an up at (10, 10) in the field's own coordinates act as one tap on it.
        for (action in listOf(android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP)) field.dispatchTouchEvent(android.view.MotionEvent.obtain(0L, 0L, action, 10f, 10f, 0))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(field.isPopupShowing)
        // The popup list starts at 1, so clicking position 39 picks the number 40.
        shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).latestListPopupWindow.listView!!.performItemClick(null, 39, 39L)
        assertEquals(40, yearly.getGoalCount())
    }

    @Test
    fun onlyAWholeEmailAddressIsValidAndItIsSavedAsTheUsersEmail() {
        val page = show(OnboardingEmailFragment.newInstance())
        // Empty, blank, no domain, no top-level part and a leading space are each refused; the
        // failing input is the assertion message.
        for (wrong in listOf("", "   ", "ana@", "ana@example", " ana@example.com")) {
            page.binding.emailInput.setText(wrong)
            assertFalse(wrong, page.isEmailValid())
        }
        page.binding.emailInput.setText("ana@example.com")
        assertTrue(page.isEmailValid())
        page.saveEmail()
        assertEquals("ana@example.com", storedProperties()!!.email)
    }

    @Test
    fun theGoalPagesSaveTheYearlyDailyAndMonthlyGoalsTheirAnswersSet() {
        val yearly = show(OnboardingFragment2.newInstance())
        yearly.binding.countryInput.setText("40")
        yearly.saveYearlyGoal()
        // The daily goal the launch starts with is replaced by the answer, not joined by it.
        runBlocking { GlobalContext.get().get<GoalRepository>().persistGoal(GoalModel().apply { localId = "launch"; setGoalType(GoalType.DAILY); numberGoal = 30; isActive = true }) }
        val daily = show(OnboardingFragment3.newInstance())
        // Left at its start (0 h 30 min): 30 minutes a day and, over 30 days, 15 hours a month.
        daily.saveDailyGoal()
        daily.saveMonthlyGoal()

        val deadline = System.currentTimeMillis() + 5000
        fun goals() = Realm.getDefaultInstance().where(GoalModel::class.java).findAll().map { it.goalType to it.numberGoal }.sortedBy { it.first }
        // Waits for three goal rows, then 200 ms more so that a late write, such as the
        // replacement of the launch goal, is not missed.
        while (goals().size < 3 && System.currentTimeMillis() < deadline) Thread.sleep(20)
        Thread.sleep(200)
        // All goals are queried, active or not, so exactly three rows means the launch goal was
        // replaced rather than kept beside the new daily one; the pairs sort by type name, daily
        // before monthly before yearly.
        assertEquals(listOf("daily" to 30, "monthly" to 15, "yearly" to 40), goals())
    }

    @Test
    fun theReminderPageShowsEachDayAndSavesTheDaysPicked() {
        val page = show(OnboardingFragment4.newInstance())
        val days = page.binding.run { listOf(moView, tuView, weView, thView, frView, saView, suView) }
        assertEquals(listOf("Mon", "Tue", "Wed", "Thu", "Fri", "Sat", "Sun"), days.map { it.text.toString() })
        // A width above zero shows each day was laid out with room, not just marked visible.
        assertTrue(days.all { it.isShown && it.width > 0 })
        // A title and subtitle in words, then the days in week order, then the time (the one time text the page wires).
        val root = page.requireView()
        val title = root.findViewById<android.widget.TextView>(com.twodoor.draletra.R.id.titleView)
        val subtitle = root.findViewById<android.widget.TextView>(com.twodoor.draletra.R.id.subtitleView)
        assertTrue(title.text.isNotBlank() && subtitle.text.isNotBlank())
        assertNull(root.findViewById(com.twodoor.draletra.R.id.reminderTimeText))
        assertTrue(page.binding.reminderTimeText === page.binding.pickerView && page.binding.pickerView.text.isNotBlank())
        val read = listOf(title, subtitle) + days + page.binding.pickerView
        // a comes before b if it ends above b's top, or if it lies left of b on an overlapping
        // row: a title spanning y 0–50 precedes a day starting at y 60, and Mon at x 0–40 precedes
        // Tue at x 40–80 on the same row.
        fun before(a: android.view.View, b: android.view.View) = a.bottom <= b.top || (a.right <= b.left && a.top < b.bottom && b.top < a.bottom)
        // Every neighbouring pair must be in reading order; a failure names both views by their
        // resource ids.
        read.zipWithNext().forEach { (a, b) -> assertTrue(root.resources.getResourceEntryName(a.id) + " then " + root.resources.getResourceEntryName(b.id), before(a, b)) }
        days[0].performClick()
        days[2].performClick()
        // Builds the reminder from the current day views, where Monday and Wednesday were tapped,
        // and stores it.
        page.createReminderSettingsFromViews()

        val deadline = System.currentTimeMillis() + 5000
        fun stored() = Realm.getDefaultInstance().where(ReminderSettings::class.java).findFirst()?.days?.toList()
        // Polls up to 5 s until a reminder row exists.
        while (stored() == null && System.currentTimeMillis() < deadline) Thread.sleep(20)
        assertEquals(listOf("Mon", "Wed"), stored())
    }
}
