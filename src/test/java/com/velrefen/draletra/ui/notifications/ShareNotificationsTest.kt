/*
 * Exercises the share and win-back notification paths through Koin-provided use cases and the real
 * receivers, each test on its own fresh Realm database. Scheduling is checked in the stored
 * NotificationsModel and in Robolectric's shadow AlarmManager. A receiver is called directly and
 * checked through the shadow NotificationManager. MainActivity, started with the share extra, is
 * polled until its progress tab shows the calendar and its share dialog. Win-back is checked
 * through a broadcast and through the resolve use case before and after an activity stops.
 */
package com.velrefen.draletra.ui.notifications

import com.velrefen.draletra.waitFor
import android.app.AlarmManager
import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.twodoor.draletra.R
import com.velrefen.draletra.dataStore.DataStoreManager
import com.velrefen.draletra.idleUntil
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.models.book.ReadingSessionModel
import com.velrefen.draletra.repositories.BookRepository
import com.velrefen.draletra.ui.mainActivity.MainActivity
import com.velrefen.draletra.ui.readingSessionsCalendar.ReadingSessionCalendarFragment
import com.velrefen.draletra.ui.readingSessionsCalendar.share.ReadingSessionsCalendarShareDialog
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import com.velrefen.draletra.models.notifications.NotificationsModel
import com.velrefen.draletra.receivers.NotificationShareCalendarReceiver
import com.velrefen.draletra.receivers.NotificationShareReportReceiver
import com.velrefen.draletra.receivers.WinBackReceiver
import com.velrefen.draletra.ui.galdeFen.models.GaldeFenDecision
import com.velrefen.draletra.ui.galdeFen.usecase.ResolveGaldeFenNotificationUseCase
import com.velrefen.draletra.ui.bookDetails.models.CollectionData
import com.velrefen.draletra.ui.main.carousel.usecase.SaveSessionUseCase
import io.realm.Realm
import io.realm.RealmConfiguration
import java.util.UUID
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager

/** Job 46: the monthly share alarms the app's start schedules, the notification their receiver posts, and the screen it opens. */
@RunWith(RobolectricTestRunner::class)
class ShareNotificationsTest {

    @Test
    fun bothMonthlyAlarmsAreScheduledAndRecordedAndTheCalendarOneOpensTheShareScreen() {
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name("share-${UUID.randomUUID()}").build())
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Makes the shadow report that exact alarms may be scheduled.
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        val alarms = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager)

        // The use case is invoked as a function; the record it writes is awaited below.
        GlobalContext.get().get<ScheduleShareNotificationsUseCase>()(shouldUpdateAnyway = true)
        // stored copies the first NotificationsModel out of Realm, so its fields can still be read
        // after use closes the instance.
        fun stored() = Realm.getDefaultInstance().use { realm -> realm.where(NotificationsModel::class.java).findFirst()?.let { realm.copyFromRealm(it) } }
        waitFor { stored() != null }

        val model = stored()!!
        // The calendar alarm's trigger must equal the model's triggerDayMillis.
        assertEquals(model.shareCalendarTriggerMillis, model.triggerDayMillis)
        assertTrue(model.shareReportTriggerMillis > System.currentTimeMillis())
        // Maps each scheduled alarm's PendingIntent to the class named by its saved intent's
        // component, or null where it has none.
        fun receivers() = alarms.scheduledAlarms.map { shadowOf(it.operation).savedIntent.component?.className }
        // The alarms are set on the alarm helper's own scope.
        waitFor { receivers().size >= 2 }
        val receivers = receivers()
        // Passing receivers.toString() as the message prints the scheduled classes if the check
        // fails.
        assertTrue(receivers.toString(), receivers.containsAll(listOf(NotificationShareCalendarReceiver::class.java.name, NotificationShareReportReceiver::class.java.name)))

        // onReceive is called directly with an empty Intent instead of waiting for an alarm to
        // fire.
        NotificationShareCalendarReceiver().onReceive(app, Intent())
        // The receiver posts under id 6001; if nothing is posted, getNotification gives null and
        // the next line fails.
        val posted = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).getNotification(6001)
        assertEquals(app.getString(R.string.notification_share_calendar_title), shadowOf(posted).contentTitle)
        assertEquals("stats://share_calendar", shadowOf(posted.contentIntent).savedIntent.dataString)
    }

    @Test
    fun aMainScreenOpenedByTheCalendarNotificationShowsTheProgressTabAndLastMonthsShare() {
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name("share-open-${UUID.randomUUID()}").build())
        val app = ApplicationProvider.getApplicationContext<Application>()
        val now = System.currentTimeMillis()
        runBlocking {
            GlobalContext.get().get<DataStoreManager>().userOnboarded(true)
            GlobalContext.get().get<BookRepository>().saveBooks(listOf(BookModel().apply {
                localId = "b1"; name = "Emma"; totalPages = 300
                // s1 started 35 days ago (35 × 86,400,000 ms) and s2 a minute ago; each covers 20
                // pages over 1,200,000 ms, which is 20 minutes.
                sessionList.add(ReadingSessionModel().apply { localId = "s1"; numberOfPages = 20; readTime = 1_200_000L; startDate = now - 35L * 86_400_000 })
                sessionList.add(ReadingSessionModel().apply { localId = "s2"; numberOfPages = 20; readTime = 1_200_000L; startDate = now - 60_000 })
            }))
        }
        // The app was already open on its main screen, now in the background.
        val first = Robolectric.buildActivity(MainActivity::class.java).setup()
        // The first instance's tabs must finish loading before it is sent to the background.
        waitFor { first.get().tabsLoaded }
        // Pausing and then stopping leaves that instance in the background.
        first.pause().stop()

        // The second launch carries the SHARE_PREVIOUS_MONTH_CALENDAR extra as true.
        val intent = Intent(app, MainActivity::class.java).putExtra("SHARE_PREVIOUS_MONTH_CALENDAR", true)
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        // This idleUntil is the shared helper, not a local one.
        idleUntil { main.binding.bottomNavigation.selectedItemId == R.id.progress_menu_item }
        // The progress tab shows the calendar, and the calendar last month's share.
        fun shownInProgressTab() = main.currentFragment()?.childFragmentManager?.fragments.orEmpty()
        // The calendar fragment must show first, then its share dialog among the same tab's
        // fragments.
        idleUntil { shownInProgressTab().any { it is ReadingSessionCalendarFragment } }
        idleUntil { shownInProgressTab().any { it is ReadingSessionsCalendarShareDialog } }
    }

    /** Job 47: a session saved through the app's save four days ago carries its book, so the win-back receiver names it, and the notification opens the main screen. */
    @Test
    fun theWinBackNotificationNamesTheLastBookAndOpensTheMainScreen() {
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name("win-back-${UUID.randomUUID()}").build())
        val app = ApplicationProvider.getApplicationContext<Application>()
        val book = BookModel().apply { localId = "b1"; name = "Kindred"; totalPages = 264 }
        // Four days are 4 × 86,400,000 ms before now.
        val fourDaysAgo = System.currentTimeMillis() - 4L * 86_400_000
        runBlocking {
            GlobalContext.get().get<BookRepository>().saveBooks(listOf(book))
            // The session is saved through the app's own use case, ending 1,800,000 ms (30
            // minutes) after it starts.
            GlobalContext.get().get<SaveSessionUseCase>().saveSession(book, 30, fourDaysAgo, fourDaysAgo + 1_800_000,
                CollectionData.Names("Reading", "Finished", "To read", "Want to read", "Did not finish"), false)
        }

        // An explicit broadcast to WinBackReceiver; the post is awaited because it does not happen
        // before sendBroadcast returns.
        app.sendBroadcast(Intent(app, WinBackReceiver::class.java))
        val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        waitFor { notifications.getNotification(6004) != null }
        val posted = notifications.getNotification(6004)
        // The title is the win-back string formatted with the book's name.
        assertEquals(app.getString(R.string.win_back_book_notification_title, "Kindred"), shadowOf(posted).contentTitle)
        val opens = shadowOf(posted.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, opens.component?.className)
        // The intent carries the WIN_BACK type and the book's localId b1 as extras.
        assertEquals("WIN_BACK", opens.getStringExtra(MainActivity.EXTRA_GALDE_FEN_TYPE))
        assertEquals("b1", opens.getStringExtra(MainActivity.EXTRA_BOOK_ID))
    }

    /** Job 47: while an activity of the app is started (the app's tracker counts it) the app is in use, and the win-back waits. */
    @Test
    fun theWinBackWaitsWhileTheAppIsInUse() {
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name("win-back-${UUID.randomUUID()}").build())
        val book = BookModel().apply { localId = "b1"; name = "Kindred"; totalPages = 264 }
        val fourDaysAgo = System.currentTimeMillis() - 4L * 86_400_000
        // The resolver is fetched once and asked twice, around the activity's lifecycle.
        val resolve = GlobalContext.get().get<ResolveGaldeFenNotificationUseCase>()
        runBlocking {
            GlobalContext.get().get<BookRepository>().saveBooks(listOf(book))
            GlobalContext.get().get<SaveSessionUseCase>().saveSession(book, 30, fourDaysAgo, fourDaysAgo + 1_800_000,
                CollectionData.Names("Reading", "Finished", "To read", "Want to read", "Did not finish"), false)
        }
        // setup leaves this activity started and resumed.
        val activity = Robolectric.buildActivity(android.app.Activity::class.java).setup()
        // While the activity is started, resolveWinBack must return None.
        assertTrue(runBlocking { resolve.resolveWinBack() } is GaldeFenDecision.None)
        // After pause and stop, the same book and session must yield a WinBack decision.
        activity.pause().stop()
        assertTrue(runBlocking { resolve.resolveWinBack() } is GaldeFenDecision.WinBack)
    }
}
