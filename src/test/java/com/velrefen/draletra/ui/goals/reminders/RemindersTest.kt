/*
 * Checks reading reminders from storage to screen: the use cases that list and disable stored
 * ReminderSettings, AlarmHelper's choice of trigger time, and the reminders screen and its dialog
 * reached through MainActivity's goals tab. Every test gets a fresh, randomly named default Realm
 * and exact alarms allowed from the @Before method, so stored reminders and the alarm permission
 * never carry over between tests. Scheduling is read from Robolectric's shadow AlarmManager.
 * Screen tests poll with waitFor because the view model, switches and dialogs update some time
 * after the action that triggers them.
 */
package com.velrefen.draletra.ui.goals.reminders

import android.app.AlarmManager
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.view.View
import android.widget.TextView
import androidx.core.view.descendants
import com.twodoor.draletra.R
import com.velrefen.draletra.dataStore.DataStoreManager
import com.velrefen.draletra.databinding.DialogReminderBinding
import com.velrefen.draletra.databinding.FragmentMultipleRemindersBinding
import com.velrefen.draletra.shownInTab
import com.velrefen.draletra.ui.goals.obraVel.ObraVelContainerFragment
import com.velrefen.draletra.ui.mainActivity.MainActivity
import com.velrefen.draletra.waitFor
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import androidx.test.core.app.ApplicationProvider
import com.velrefen.draletra.alarm.AlarmHelper
import com.velrefen.draletra.ui.goals.reminders.models.ReminderSettings
import com.velrefen.draletra.ui.goals.reminders.usecase.DisableReminderUseCase
import com.velrefen.draletra.ui.goals.reminders.usecase.GetRemindersUseCase
import io.realm.Realm
import io.realm.RealmConfiguration
import io.realm.RealmList
import java.util.Calendar
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlarmManager

@RunWith(RobolectricTestRunner::class)
class RemindersTest {

    /**
     * Monday-first day words; the same strings are stored in a reminder's days and shown on the
     * dialog's day views.
     */
    private val everyDay = listOf("Mon", "Tue", "Wed", "Thu", "Fri", "Sat", "Sun")

    @Before
    fun freshRealm() {
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name("reminders-${UUID.randomUUID()}").build())
        // Exact alarms start out allowed; the last test turns them off only after its reminder is
        // stored.
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
    }

    /**
     * Writes all given reminders in one transaction and closes the Realm instance afterwards.
     */
    private fun store(vararg reminders: ReminderSettings) =
        Realm.getDefaultInstance().use { realm -> realm.executeTransaction { reminders.forEach { r -> it.insertOrUpdate(r) } } }

    /**
     * The time text is always "20:00", and the last argument is 240 plus the id, so reminder 1
     * gets 241, the value the scheduling tests pass to scheduleAlarm.
     */
    private fun reminder(id: Int, enabled: Boolean, time: Long, days: List<String>) =
        ReminderSettings(id, enabled, time, RealmList<String>().apply { addAll(days) }, "20:00", 240 + id)

    @Test
    fun onlyEnabledRemindersAreListedAndDisablingOneDropsIt() = runBlocking {
        // Reminders 1 and 3 are enabled and 2 is not: getReminders(true) must skip 2, while
        // getReminders(false) returns all three.
        store(reminder(1, true, 0L, everyDay), reminder(2, false, 0L, everyDay), reminder(3, true, 0L, everyDay))

        assertEquals(listOf(1, 3), GetRemindersUseCase().getReminders(true).map { it.id })
        assertEquals(3, GetRemindersUseCase().getReminders(false).size)

        // After 3 is disabled, 1 is the only enabled reminder left.
        DisableReminderUseCase().disableReminder(3)
        assertEquals(listOf(1), GetRemindersUseCase().getReminders(true).map { it.id })
    }

    @Test
    fun aReminderLaterTodayIsScheduledAtItsTime() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val inOneHour = System.currentTimeMillis() + 3_600_000L
        store(reminder(1, true, inOneHour, everyDay))

        // Reminder 1 is stored an hour ahead with every day chosen, so its time is still to come
        // and is expected to be the trigger unchanged.
        AlarmHelper(context, CoroutineScope(Dispatchers.Unconfined))
            .scheduleAlarm(Intent("reminder"), null, true, 241)

        val alarm = shadowOf(context.getSystemService(Context.ALARM_SERVICE) as AlarmManager).nextScheduledAlarm
        assertEquals(inOneHour, alarm?.triggerAtTime)
    }

    @Test
    fun aReminderOnAnotherWeekdayMovesToThatDay() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val calendar = Calendar.getInstance()
        val todayIndex = calendar[Calendar.DAY_OF_WEEK]
        // the stored time is one hour ago today; the only chosen day is tomorrow's weekday
        val anHourAgo = System.currentTimeMillis() - 3_600_000L
        // Calendar numbers Sunday 1 through Saturday 7 while everyDay starts at Monday, so (day +
        // 6) % 7 is tomorrow's index: on a Sunday (1) it gives 0, Mon; on a Saturday (7) it gives
        // 6, Sun.
        val tomorrow = everyDay[(todayIndex + 6) % 7]
        store(reminder(1, true, anHourAgo, listOf(tomorrow)))

        AlarmHelper(context, CoroutineScope(Dispatchers.Unconfined))
            .scheduleAlarm(Intent("reminder"), null, true, 241)

        // Reads the reminder's stored time, not the alarm: scheduling is expected to write the
        // moved time back, the past time one day later.
        val stored = Realm.getDefaultInstance().use { it.where(ReminderSettings::class.java).findFirst()!!.time }
        assertEquals(anHourAgo + 24 * 3_600_000L, stored)
    }

    @Test
    fun aReminderLastSetAWeekAgoIsScheduledOnItsNextDayAtItsTime() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val todayIndex = Calendar.getInstance()[Calendar.DAY_OF_WEEK]
        // the stored time is a week old; the only chosen day is tomorrow's weekday
        val anHourAgo = System.currentTimeMillis() - 3_600_000L
        // The stored time is a week and an hour old; the expected trigger is tomorrow at the same
        // clock time, so the old date must move forward by eight days, not just one.
        store(reminder(1, true, anHourAgo - 7 * 24 * 3_600_000L, listOf(everyDay[(todayIndex + 6) % 7])))

        AlarmHelper(context, CoroutineScope(Dispatchers.Unconfined))
            .scheduleAlarm(Intent("reminder"), null, true, 241)

        val alarm = shadowOf(context.getSystemService(Context.ALARM_SERVICE) as AlarmManager).nextScheduledAlarm
        assertEquals(anHourAgo + 24 * 3_600_000L, alarm?.triggerAtTime)
    }

    /** The reminders screen opened from the goals tab of an onboarded user. */
    private fun openReminders(): MultipleRemindersFragment {
        // The onboarded flag is set through DataStoreManager from Koin before MainActivity is
        // built, so setup runs for an onboarded user.
        runBlocking { GlobalContext.get().get<DataStoreManager>().userOnboarded(true) }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor { main.tabsLoaded }
        main.binding.bottomNavigation.selectedItemId = R.id.goals_menu_item
        // Waits for the goals container to have a view, then clicks its dailyReminder control,
        // which brings the reminders screen into the same tab.
        waitFor { (main.shownInTab() as? ObraVelContainerFragment)?.view != null }
        main.shownInTab()!!.requireView().findViewById<View>(R.id.dailyReminder).performClick()
        // Returns only once the view model's reminders flow has replayed a value, so the rows are
        // drawn from stored data.
        waitFor { (main.shownInTab() as? MultipleRemindersFragment)?.viewModel?.reminders?.replayCache?.isNotEmpty() == true }
        // The switches get their listeners with the first list of reminders.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        return main.shownInTab() as MultipleRemindersFragment
    }

    @Test
    fun eachRowShowsItsOwnReminderAndOneSwitchedOffIsDisabled() {
        // Only reminder 2 is stored: its row must show its own "20:00" text and a checked switch,
        // while row 1 shows its not-set words.
        store(reminder(2, true, 0L, everyDay))
        val binding = openReminders().binding as FragmentMultipleRemindersBinding
        waitFor { binding.tvReminder2Time.text.toString() == "20:00" && binding.secondReminder.isChecked }
        assertEquals("Reminder 1 not set", binding.tvReminder1Time.text.toString())

        // Unchecking goes through the screen's switch listener, which must reset the row text and
        // leave no enabled reminder stored.
        binding.secondReminder.isChecked = false
        waitFor { binding.tvReminder2Time.text.toString() == "Reminder 2 not set" }
        assertEquals(emptyList<ReminderSettings>(), runBlocking { GetRemindersUseCase().getReminders(true) })
    }

    @Test
    fun aCancelledReminderDialogLeavesItsSwitchOff() {
        val reminders = openReminders()
        val binding = reminders.binding as FragmentMultipleRemindersBinding
        fun dialog() = reminders.parentFragmentManager.fragments.filterIsInstance<ReminderDialog>().firstOrNull()
        // Checking the switch of a reminder that was never stored opens a ReminderDialog.
        binding.firstReminder.isChecked = true
        waitFor { dialog()?.view != null }
        dialog()!!.requireView().findViewById<View>(R.id.closeBtn).performClick()
        // Closing without saving must remove the dialog and set the switch back to unchecked.
        waitFor { dialog() == null && !binding.firstReminder.isChecked }
    }

    @Test
    fun aReminderSwitchedOnFromTheGoalsTabAsksItsTimeAndSchedulesItsAlarmAndSwitchedOffCancelsIt() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val reminders = openReminders()
        val binding = reminders.binding as FragmentMultipleRemindersBinding
        assertEquals("Reminder 1 not set", binding.tvReminder1Time.text.toString())
        fun dialog() = reminders.parentFragmentManager.fragments.filterIsInstance<ReminderDialog>().firstOrNull()
        binding.firstReminder.isChecked = true
        waitFor { dialog()?.view != null }
        // Submitting with the dialog's default time and days must store reminder 1 enabled and
        // schedule its alarm.
        dialog()!!.requireView().findViewById<View>(R.id.submitBtn).performClick()

        val alarms = shadowOf(context.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
        // Only an alarm whose PendingIntent's saved intent carries this DAILY_RECEIVER_CODE_KEY
        // value counts.
        fun scheduled() = alarms.scheduledAlarms.any { shadowOf(it.operation).savedIntent.getIntExtra("DAILY_RECEIVER_CODE_KEY", 0) == 244 }
        waitFor { scheduled() }
        waitFor { GetRemindersUseCase().let { runBlocking { it.getReminders(true) } }.map { it.id } == listOf(1) }

        // Switched off, the reminder's alarm is cancelled.
        binding.firstReminder.isChecked = false
        waitFor { !scheduled() }
    }

    /** One close, one save and the seven days in words; a reminder for Tue and Thu keeps those days and its alarm falls on one of them. */
    @Test
    fun aReminderSavedForTuesdayAndThursdayKeepsThoseDaysAndRingsOnOne() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val reminders = openReminders()
        fun dialog() = reminders.parentFragmentManager.fragments.filterIsInstance<ReminderDialog>().firstOrNull()
        (reminders.binding as FragmentMultipleRemindersBinding).firstReminder.isChecked = true
        waitFor { dialog()?.view != null }
        val d = dialog()!!.binding as DialogReminderBinding
        // The binding exposes the close and save controls under two names each; assertSame checks
        // that each pair is one view, so the dialog has a single close and a single save.
        assertSame(d.closeBtn, d.cancelButton)
        assertSame(d.submitBtn, d.saveButton)
        val days = listOf(d.moView, d.tuView, d.weView, d.thView, d.frView, d.saView, d.suView)
        assertEquals(everyDay, days.map { it.text.toString() })
        // Positive layout sizes mean fixed dimensions, since MATCH_PARENT and WRAP_CONTENT are
        // negative constants.
        days.forEach { assertTrue(it.layoutParams.width > 0 && it.layoutParams.height > 0) }

        d.tuView.performClick()
        d.thView.performClick()
        d.saveButton.performClick()
        // Stored days must be exactly Tue then Thu.
        waitFor { runBlocking { GetRemindersUseCase().getReminders(true) }.map { it.days!!.toList() } == listOf(listOf("Tue", "Thu")) }
        val alarms = shadowOf(context.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
        waitFor { alarms.scheduledAlarms.isNotEmpty() }
        val ring = Calendar.getInstance().apply { timeInMillis = alarms.nextScheduledAlarm!!.triggerAtTime }
        // Whatever today is, the next alarm must fall on one of the two chosen weekdays.
        assertTrue(ring[Calendar.DAY_OF_WEEK] in setOf(Calendar.TUESDAY, Calendar.THURSDAY))
    }

    /** The screen's one back control reads "Back" and returns to the goals tab. */
    @Test
    fun theBackControlReadsBackAndReturnsToTheGoalsTab() {
        val reminders = openReminders()
        val main = reminders.requireActivity() as MainActivity
        val binding = reminders.binding as FragmentMultipleRemindersBinding
        // topBarBackArea and btnBack are one view, and findViewsWithText within it must find
        // exactly one "Back".
        assertSame(binding.topBarBackArea, binding.btnBack)
        val words = ArrayList<View>().also { binding.btnBack.findViewsWithText(it, "Back", View.FIND_VIEWS_WITH_TEXT) }
        assertEquals(1, words.size)
        binding.btnBack.performClick()
        // The click must bring the goals container back as the fragment shown in the tab.
        waitFor { main.shownInTab() is ObraVelContainerFragment }
    }

    /** Back and the screen's title head the screen; each reminder is one switch under the row before, its words stating the reminder once; nothing unfilled shows. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun backAndTheTitleHeadTheScreenAndEachReminderIsOneSwitchStatingItOnce() {
        // Reminder 1 is stored disabled; reminder 2 is enabled with time text "8:10 PM", which its
        // switch must show inside a full sentence.
        store(reminder(1, false, 0L, everyDay), ReminderSettings(2, true, 0L, RealmList<String>().apply { addAll(everyDay) }, "8:10 PM", 242))
        val b = openReminders().binding as FragmentMultipleRemindersBinding
        waitFor { b.secondReminder.isChecked && b.secondReminder.text.toString() == "Reminder set for every day at 8:10 PM" }
        // Screen-space rectangle of a view, so the back control, the title and the switches are
        // compared in one coordinate system.
        fun View.box() = IntArray(2).also { getLocationOnScreen(it) }.let { Rect(it[0], it[1], it[0] + width, it[1] + height) }
        val title = b.root.findViewById<TextView>(R.id.reminders_title)
        assertEquals("Reading reminders", title.text.toString())
        assertTrue(title.box().top >= b.btnBack.box().bottom)
        // Starting from the title's bottom, each switch must begin at or below the previous row's
        // bottom and end within the root's width.
        var above = title.box().bottom
        listOf(b.firstReminder, b.secondReminder, b.thirdReminder).forEach { switch ->
            val s = switch.box()
            assertTrue(s.top >= above && s.right <= b.root.width)
            above = s.bottom
        }
        // Every visible text on the screen; each switch's words must appear exactly once among
        // them, so no other view repeats a reminder.
        val shown = b.root.descendants.filterIsInstance<TextView>().filter { it.isShown }.map { it.text.toString() }.toList()
        // A reminder never set keeps its switch's own word.
        val rows = listOf(b.firstReminder, b.secondReminder, b.thirdReminder).map { it.text.toString() }
        assertEquals(listOf("Reminder 1 not set", "Reminder set for every day at 8:10 PM", "Third reminder"), rows)
        assertTrue(rows.all { row -> shown.count { it == row } == 1 })
        // The body text and the top bar divider must not be shown.
        listOf(R.id.body_tv, R.id.topBarDivider).forEach { assertFalse(b.root.findViewById<View>(it).isShown) }
    }

    /** The reminder dialog reads its title, the time after its name, the days under theirs, then Save; a day tapped is drawn picked, its word white on the picked colour. */
    @Test
    fun theReminderDialogReadsTitleTimeDaysThenSaveAndDrawsADayPicked() {
        val reminders = openReminders()
        fun dialog() = reminders.parentFragmentManager.fragments.filterIsInstance<ReminderDialog>().firstOrNull()
        (reminders.binding as FragmentMultipleRemindersBinding).firstReminder.isChecked = true
        // Waits for a nonzero height so the positions below come from a laid-out dialog.
        waitFor { (dialog()?.view?.height ?: 0) > 0 }
        val root = dialog()!!.requireView()
        val d = dialog()!!.binding as DialogReminderBinding
        fun top(v: View) = IntArray(2).also { v.getLocationInWindow(it) }[1]
        val title = root.findViewById<TextView>(R.id.reminder_dialog_title)
        val timeName = root.findViewById<TextView>(R.id.reminder_time_name)
        assertEquals(listOf("Set a reminder", "Time"), listOf(title.text.toString(), timeName.text.toString()))
        // Top to bottom: title, time, the day row measured at Monday, then Save; the time's name
        // must end at or left of where the time begins.
        assertTrue(top(title) < top(d.timeText) && top(d.timeText) < top(d.moView) && top(d.moView) < top(d.saveButton))
        assertTrue(timeName.right <= d.timeText.left)
        d.tuView.performClick()
        // A tapped day is selected and drawn with white text, while an untapped day stays
        // unselected.
        assertTrue(d.tuView.isSelected && d.tuView.currentTextColor == android.graphics.Color.WHITE && !d.moView.isSelected)
    }

    /** Find 37: where exact alarms may not be set, the enabled reminders are stored switched off. */
    @Test
    fun remindersThatMayNotRingAreStoredSwitchedOff() {
        store(reminder(1, true, 0L, everyDay))
        // Exact alarms are refused only after reminder 1 is stored enabled, so scheduling must
        // switch that reminder off in storage.
        ShadowAlarmManager.setCanScheduleExactAlarms(false)
        val context = ApplicationProvider.getApplicationContext<Context>()
        com.velrefen.draletra.ui.goals.reminders.usecase.ScheduleActiveRemindersUseCase(context, Dispatchers.IO, AlarmHelper(context, CoroutineScope(Dispatchers.Unconfined))).scheduleReminders()
        // Polls because the use case is given Dispatchers.IO and may finish only after
        // scheduleReminders returns.
        com.velrefen.draletra.waitFor { runBlocking { GetRemindersUseCase().getReminders(true) }.isEmpty() }
    }
}
