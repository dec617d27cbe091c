/*
 * Checks that exact alarms may be scheduled, then runs ScheduleShareTransaction in a Realm write
 * transaction for today's date, passing force through. Any error thrown while opening Realm or
 * running the transaction is reported to Crashlytics instead of propagating.
 */
package app.notifications

import android.app.AlarmManager
import android.content.Context
import android.os.Build
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.velrefen.draletra.currentLocalDate
import com.velrefen.draletra.ui.notifications.ScheduleShareNotificationsUseCase
import io.realm.Realm

class ScheduleShareAlarmsJob(
    private val useCase: ScheduleShareNotificationsUseCase,
    private val force: Boolean
) {
    suspend fun run() {
        val date = currentLocalDate()

        val alarmManager = useCase.context.getSystemService(Context.ALARM_SERVICE) as? AlarmManager
        if (Build.VERSION.SDK_INT >= 33) {
            // On API 33 and above, returns silently when exact alarms are refused; a null
            // AlarmManager gives null, not false, so scheduling still proceeds.
            if (alarmManager?.canScheduleExactAlarms() == false) return
        }

        try {
            Realm.getDefaultInstance().use { realm ->
                realm.executeTransaction(ScheduleShareTransaction(realm, useCase, date, force))
            }
        } catch (e: Throwable) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }
}
