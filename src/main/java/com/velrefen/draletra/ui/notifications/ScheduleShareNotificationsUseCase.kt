/*
 * Schedules the two monthly share notifications and keeps their trigger times in a single Realm
 * NotificationsModel record. The work runs on the injected scope: it stops when exact alarms are
 * refused, then inside one Realm transaction it reads the stored record and reschedules only if
 * there is none, its day has passed, or the caller forces it. Rescheduling computes both times on
 * the first day of next month, hands one alarm per receiver class to AlarmHelper and writes the
 * times back. Any failure in the Realm block goes to Crashlytics instead of being thrown.
 */
package com.velrefen.draletra.ui.notifications

import android.app.AlarmManager
import android.content.Context
import android.content.Intent
import android.os.Build
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import com.velrefen.draletra.copyFromRealmOrNull
import com.velrefen.draletra.millisToLocalDate
import com.velrefen.draletra.alarm.AlarmHelper
import com.velrefen.draletra.models.notifications.NotificationsModel
import com.velrefen.draletra.receivers.NotificationShareCalendarReceiver
import com.velrefen.draletra.receivers.NotificationShareReportReceiver
import com.velrefen.draletra.today
import io.realm.Realm
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ScheduleShareNotificationsUseCase(
    private val context: Context,
    private val appScope: CoroutineScope,
    private val alarmHelper: AlarmHelper
) {

    operator fun invoke(shouldUpdateAnyway: Boolean = false) {
        appScope.launch {
            val today = today()

            // A null manager skips the permission check below, since null is not equal to false.
            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as? AlarmManager

            // Without the exact alarm permission nothing can be scheduled
            if (
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) &&
                (alarmManager?.canScheduleExactAlarms() == false)
            ) {
                return@launch
            }

            runCatching {
                // use closes the instance even when the transaction throws.
                Realm.getDefaultInstance().use { realm ->
                    realm.executeTransaction {
                        // A missing record or a null copy both fail the type check below and lead
                        // to a fresh schedule.
                        val entity = realm.copyFromRealmOrNull(
                            realm.where(NotificationsModel::class.java).findFirst()
                        )

                        if (entity is NotificationsModel) {
                            // triggerDayMillis holds the calendar alarm time, so a schedule made
                            // for 1 April is redone from 2 April on.
                            val triggerDay = millisToLocalDate(entity.triggerDayMillis)

                            // Reschedule only once the stored trigger day has passed, unless forced
                            if (today > triggerDay || shouldUpdateAnyway) {
                                saveSchedule(realm, entity)
                            }
                        } else {
                            saveSchedule(realm, null)
                        }
                    }
                }
            }.onFailure {
                Firebase.crashlytics.recordException(it)
            }
        }
    }

    /**
     * Runs inside the caller's transaction, which insertOrUpdate needs; the alarms are set before
     * the write, so if the write throws they stay scheduled while the stored record is rolled
     * back.
     */
    private fun saveSchedule(realm: Realm, entity: NotificationsModel?) {
        val (calendarTriggerDay, reportTriggerDay) = computeTriggerTimes()

        scheduleAlarm(
            context,
            triggerAtMillis = calendarTriggerDay,
            requestCode = 147,
            isReport = false
        )

        scheduleAlarm(
            context,
            triggerAtMillis = reportTriggerDay,
            requestCode = 148,
            isReport = true
        )

        // An existing entity is updated, otherwise a new record is created; triggerDayMillis
        // mirrors the calendar time that the next invoke compares against.
        val reminder = entity ?: NotificationsModel()
        reminder.apply {
            triggerDayMillis = calendarTriggerDay
            shareCalendarTriggerMillis = calendarTriggerDay
            shareReportTriggerMillis = reportTriggerDay
        }

        realm.insertOrUpdate(reminder)
    }

    private fun computeTriggerTimes(): Pair<Long, Long> {

        // Keeps the current time of day; on 31 January at 10:30, adding a month gives 28 or 29
        // February, and setting day 1 gives 1 February 10:30.
        val calendar = Calendar.getInstance().apply {
            add(Calendar.MONTH, 1)
            set(Calendar.DAY_OF_MONTH, 1)
        }

        val calendarAlarm = calendar.timeInMillis

        // The report alarm is the same day at 20:00:00 with milliseconds left as they were, so
        // when called after 20:00 it falls earlier than the calendar alarm.
        calendar.apply {
            set(Calendar.HOUR_OF_DAY, 20)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
        }

        val reportAlarm = calendar.timeInMillis

        return calendarAlarm to reportAlarm
    }

    private fun scheduleAlarm(
        context: Context,
        triggerAtMillis: Long,
        requestCode: Int,
        isReport: Boolean
    ) {
        val intent = buildReceiverIntent(context, isReport)

        alarmHelper.scheduleAlarm(
            intent = intent,
            automationLastDate = triggerAtMillis,
            hasReminderOptions = false,
            pendingIntentRequestCode = requestCode
        )
    }

    private fun buildReceiverIntent(context: Context, isReport: Boolean): Intent {
        val receiverClass = if (isReport) {
            NotificationShareReportReceiver::class.java
        } else {
            NotificationShareCalendarReceiver::class.java
        }

        return Intent(context, receiverClass)
    }
}
