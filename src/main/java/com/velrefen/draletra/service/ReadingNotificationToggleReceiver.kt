/*
 * Receives any broadcast it is registered for and posts a PauseTimerEvent with a null argument to
 * the default EventBus, whatever the intent holds.
 */
package com.velrefen.draletra.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.velrefen.draletra.events.PauseTimerEvent
import org.greenrobot.eventbus.EventBus

class ReadingNotificationToggleReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        EventBus.getDefault()
            .post(PauseTimerEvent(null))
    }
}
