package alarm

import android.content.Intent
import com.velrefen.draletra.alarm.AlarmHelper

suspend fun kotlinx.coroutines.CoroutineScope.AlarmScheduleLambda(
    alarmHelper: AlarmHelper,
    intent: Intent,
    triggerTime: Long?,
    exact: Boolean,
    requestCode: Int,
) {
    // Forwards every argument unchanged to AlarmHelper.scheduleAlarm; triggerTime may be null.
    alarmHelper.scheduleAlarm(intent, triggerTime, exact, requestCode)
}
