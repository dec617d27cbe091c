/*
 * Schedules and cancels wake-up alarms that start SystemAlarmService with the ACTION_DELAY_MET
 * action for one WorkGenerationalId. setDelayMet looks up the id's stored system id in
 * WorkDatabase, or creates and stores one, and uses it as the PendingIntent request code before
 * setting the alarm through AlarmCompat. cancelDelayMet rebuilds the intent the same way under a
 * given request code, so it can find and cancel what setDelayMet registered.
 */
package app.alarm

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.work.Logger
import androidx.work.impl.WorkDatabase
import androidx.work.impl.background.systemalarm.CommandHandler
import androidx.work.impl.background.systemalarm.SystemAlarmService
import androidx.work.impl.model.SystemIdInfo
import androidx.work.impl.model.WorkGenerationalId
import androidx.work.impl.utils.IdGenerator
import process.NextAlarmIdCallable

object AlarmScheduler {
    /**
     * RTC_WAKEUP makes triggerAtMillis a wall-clock time in milliseconds since the epoch and lets
     * the alarm wake the device.
     */
    const val ALARM_TYPE = AlarmManager.RTC_WAKEUP

    init {
        Logger.tagWithPrefix("Alarms")
    }

    /**
     * alarmId must be the request code the alarm was set with, and the intent must be built the
     * same way, or no PendingIntent will match.
     */
    @JvmStatic
    fun cancelDelayMet(context: Context, id: WorkGenerationalId, alarmId: Int) {
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager?
        val command = CommandHandler.f
        val cancelIntent = Intent(context, SystemAlarmService::class.java)
        cancelIntent.setAction("ACTION_DELAY_MET")
        CommandHandler.e(cancelIntent, id)
        // FLAG_NO_CREATE only looks up an existing PendingIntent and yields null when none
        // matches, so cancelling an alarm that was never set does nothing.
        val pendingIntent =
            PendingIntent.getService(
                context,
                alarmId,
                cancelIntent,
                PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE
            )
        if (pendingIntent != null && alarmManager != null) {
            val logger = Logger.get()
            id.toString()
            logger.javaClass
            alarmManager.cancel(pendingIntent)
        }
    }

    @JvmStatic
    fun setDelayMet(context: Context, database: WorkDatabase, id: WorkGenerationalId, triggerAtMillis: Long) {
        val idInfoDao = database.systemIdInfoDao()
        val idInfo = idInfoDao.getSystemIdInfo(id)
        // With a stored system id, that id is reused as the request code and the old alarm is
        // cancelled first; FLAG_UPDATE_CURRENT then updates the matching PendingIntent in place.
        if (idInfo != null) {
            val alarmId = idInfo.systemId
            cancelDelayMet(context, id, alarmId)
            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager?
            val command = CommandHandler.f
            val schedulingIntent = Intent(context, SystemAlarmService::class.java)
            schedulingIntent.setAction("ACTION_DELAY_MET")
            CommandHandler.e(schedulingIntent, id)
            val flags = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            val pendingIntent = PendingIntent.getService(context, alarmId, schedulingIntent, flags)
            if (alarmManager != null) {
                AlarmCompat.setAlarm(alarmManager, ALARM_TYPE, triggerAtMillis, pendingIntent)
            }
        } else {
            val idGenerator = IdGenerator(database)
            // Without a stored id, a new one is drawn inside a transaction, cast through Number to
            // Int, and saved before scheduling; it is saved even when no AlarmManager is available
            // and no alarm gets set.
            val result = database.runInTransaction(
                NextAlarmIdCallable(idGenerator, 0)
            )
            val nextAlarmManagerId = (result as Number).toInt()
            val systemIdInfo = SystemIdInfo(
                workSpecId = id.workSpecId,
                generation = id.generation,
                systemId = nextAlarmManagerId
            )
            idInfoDao.insertSystemIdInfo(systemIdInfo)
            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager?
            val command = CommandHandler.f
            val schedulingIntent = Intent(context, SystemAlarmService::class.java)
            schedulingIntent.setAction("ACTION_DELAY_MET")
            CommandHandler.e(schedulingIntent, id)
            val flags = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            val pendingIntent = PendingIntent.getService(context, nextAlarmManagerId, schedulingIntent, flags)
            if (alarmManager != null) {
                AlarmCompat.setAlarm(alarmManager, ALARM_TYPE, triggerAtMillis, pendingIntent)
            }
        }
    }
}
