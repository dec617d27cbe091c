/*
 * Tests the reminder control on an upcoming readathon's page, hosted alone in a Material-themed
 * FragmentActivity. Ticking the control must store reminderActive as true and schedule exactly one
 * alarm at the start date. The alarm's saved intent, handed to CalrenixReminderReceiver, must post
 * a notification titled with the readathon's name. Reopening the page from the stored model must
 * show the control ticked, and unticking it must remove the alarm and store false. Realm points at
 * a fresh file, and the alarm shadow is allowed exact alarms, before the page opens.
 */
package com.velrefen.draletra.ui.calrenix

import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.R as MaterialR
import com.velrefen.draletra.models.calrenix.CalrenixModel
import com.velrefen.draletra.receivers.CalrenixReminderReceiver
import com.velrefen.draletra.ui.calrenix.page.CalrenixPageFragment
import com.velrefen.draletra.waitFor
import io.realm.Realm
import io.realm.RealmConfiguration
import java.util.UUID
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager

/** An upcoming readathon's page offers one reminder, which schedules an alarm at its start. */
@RunWith(RobolectricTestRunner::class)
class CalrenixReminderTest {

    /** The list opens a readathon's page with the model in its arguments (ReadathonsSwitchFunction). */
    private fun openPage(readathon: CalrenixModel): CalrenixPageFragment {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java)
            .apply { get().setTheme(MaterialR.style.Theme_Material3_DayNight_NoActionBar) }.setup().get()
        // CALRENIX_MODEL is the argument key the page reads its readathon from. commitNow attaches
        // the fragment at once, so requireView works on return.
        val page = CalrenixPageFragment().apply { arguments = bundleOf("CALRENIX_MODEL" to readathon) }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        return page
    }

    /**
     * Collects shown CompoundButtons depth-first, and a hidden one adds nothing. So single() below
     * requires exactly one visible switch or checkbox on the whole page.
     */
    private fun shownSwitches(view: View): List<CompoundButton> = when {
        view is CompoundButton -> listOfNotNull(view.takeIf { it.isShown })
        view is ViewGroup -> (0 until view.childCount).flatMap { shownSwitches(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * copyFromRealm detaches the model so it stays readable after use closes the Realm. The
     * function returns null when no row has the id.
     */
    private fun stored(id: Int) = Realm.getDefaultInstance().use { realm ->
        realm.where(CalrenixModel::class.java).equalTo("id", id).findFirst()?.let { realm.copyFromRealm(it) }
    }

    @Test
    fun anUpcomingReadathonsOneReminderSchedulesItsStartAlarmStaysTickedAndUntickedCancelsIt() {
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name("calrenix-reminder-${UUID.randomUUID()}").build())
        // Makes the shadowed AlarmManager report that exact alarms may be scheduled.
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        val context = ApplicationProvider.getApplicationContext<Context>()
        val alarms = shadowOf(context.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
        // The start is three days ahead (3 × 86,400,000 ms) and the readathon lasts seven days, so
        // it has not begun when the page opens.
        val start = System.currentTimeMillis() + 3 * 86_400_000L
        val readathon = CalrenixModel().apply { id = 31; calrenixName = "Spring read"; startDate = start; endDate = start + 7 * 86_400_000L }

        val page = openPage(readathon)
        // One reminder control shows, unticked.
        val reminder = shownSwitches(page.requireView()).single()
        assertFalse(reminder.isChecked)

        // Ticked: stored as active, an alarm at the start.
        reminder.performClick()
        // There must be exactly one alarm, its triggerAtMs equal to start, and the stored row must
        // read reminderActive true.
        waitFor { alarms.scheduledAlarms.singleOrNull()?.triggerAtMs == start && stored(31)?.reminderActive == true }
        // The alarm posts the receiver's notification with the readathon's name.
        val intent = shadowOf(alarms.scheduledAlarms.single().operation).savedIntent
        CalrenixReminderReceiver().onReceive(context, intent)
        val notification = shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("Spring read is on!", shadowOf(notification).contentTitle.toString())

        // Reopened from the stored readathon, it reads ticked; unticked, the alarm is gone.
        val reopened = shownSwitches(openPage(stored(31)!!).requireView()).single()
        assertTrue(reopened.isChecked)
        reopened.performClick()
        // Unticking must clear every scheduled alarm and store reminderActive as false.
        waitFor { alarms.scheduledAlarms.isEmpty() && stored(31)?.reminderActive == false }
    }
}
