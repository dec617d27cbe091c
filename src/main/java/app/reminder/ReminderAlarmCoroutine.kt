/*
 * Saves a reminder and arms its daily alarm from a ReminderDialog. The Realm write finishes on the
 * IO dispatcher before the alarm is scheduled. Only after both does the dialog close and hand the
 * request code to its callback.
 */
package app.reminder

import android.content.Intent
import com.velrefen.draletra.databinding.DialogReminderBinding
import com.velrefen.draletra.receivers.DailyReminderReceiver
import com.velrefen.draletra.ui.goals.reminders.ReminderDialog
import io.realm.Realm
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.io.use

internal suspend fun ReminderDialog.ReminderAlarmCoroutine(
    requestCode: Int,
    count: Int,
    binding: DialogReminderBinding
) {
    withContext(Dispatchers.IO) {
        // The transaction receives count as the hour and requestCode as the minute.
        val hour = count
        val minute = requestCode
        // use closes the Realm once the transaction returns, even if it throws.
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction(ReminderSaveTransaction(hour, minute, binding, this@ReminderAlarmCoroutine))
        }
    }

    alarmHelper.scheduleAlarm(
        Intent(context, DailyReminderReceiver::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
            action = "com.twodoor.draletra.ACTION_DAILY_REMINDER"
            putExtra("DAILY_RECEIVER_CODE_KEY", requestCode)
        },
        calendar.timeInMillis,
        true,
        requestCode,
    )

    // This runs back on the caller's context, because withContext has already returned.
    dismiss()
    reminderCallback(requestCode)
}
