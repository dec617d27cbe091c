/*
 * Schedules a broadcast alarm at an exact wake-up time, or hands it to AlarmHelper.scheduleInexact
 * when Android S or later denies exact alarms. With useRealm, the trigger time is filled in by a
 * Realm transaction run through ActionAdapter; otherwise fallbackTime is used. A null time, or one
 * not later than now, schedules nothing.
 */
package alarm

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import app.dispatch.ActionAdapter
import com.velrefen.draletra.alarm.AlarmHelper
import io.realm.Realm
import kotlin.jvm.internal.Ref

fun kotlinx.coroutines.CoroutineScope.ExactAlarmScheduler(
    alarmHelper: AlarmHelper,
    requestCode: Int,
    intent: Intent,
    useRealm: Boolean,
    fallbackTime: Long?,
) {
    val context = alarmHelper.context
    val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as? AlarmManager
    // Exact alarms are not permitted: hand the alarm to the inexact path
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && alarmManager != null && !alarmManager.canScheduleExactAlarms()) {
        alarmHelper.scheduleInexact(requestCode, intent)
        return 
    }
    // FLAG_UPDATE_CURRENT with the same requestCode updates a matching earlier PendingIntent, so
    // scheduling again replaces the previous alarm.
    val pendingIntent = PendingIntent.getBroadcast(
            context,
            requestCode,
            intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
    if (useRealm) {
        // Filled in by the transaction with the stored trigger time
        val actionTime = Ref.ObjectRef<Long?>()
        // use closes the Realm instance even if the transaction throws.
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction(ActionAdapter(requestCode, actionTime, alarmHelper))
        }
        actionTime.element?.let {
            if (it > System.currentTimeMillis()) {
                alarmManager?.setExactAndAllowWhileIdle(
                    AlarmManager.RTC_WAKEUP,
                    it,
                    pendingIntent
                )
            }
        }
    } else if (fallbackTime != null && fallbackTime > System.currentTimeMillis()) {
        alarmManager?.setExactAndAllowWhileIdle(
            AlarmManager.RTC_WAKEUP,
            fallbackTime,
            pendingIntent
        )
    }
}
