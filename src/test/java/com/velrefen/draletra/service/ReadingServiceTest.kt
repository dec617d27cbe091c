package com.velrefen.draletra.service

import android.content.Intent
import com.velrefen.draletra.events.OnReadingTimerStateChange
import com.velrefen.draletra.events.PauseTimerEvent
import com.velrefen.draletra.ui.reading.models.ReadingSessionPauseResumeToggleState
import com.velrefen.draletra.waitFor
import kotlinx.coroutines.isActive
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ReadingServiceTest {

    @Test
    fun runsInTheForegroundWithAPauseActionUntilStopped() {
        val controller = Robolectric.buildService(ReadingService::class.java, Intent()).create().startCommand(0, 1)
        val service = controller.get()

        val notification = shadowOf(service).lastForegroundNotification
        assertNotNull(notification)
        assertEquals("Reading session", notification.channelId)
        assertTrue(notification.flags and android.app.Notification.FLAG_ONGOING_EVENT != 0)

        // The pause action is a broadcast to the toggle receiver (which posts PauseTimerEvent).
        val pause = shadowOf(notification.actions.single().actionIntent).savedIntent
        assertEquals(ReadingNotificationToggleReceiver::class.java.name, pause.component?.className)

        controller.destroy()
        assertFalse(service.coroutineScope.isActive)
    }

    class StateLog {
        val states = mutableListOf<ReadingSessionPauseResumeToggleState>()

        @Subscribe
        fun onEvent(event: OnReadingTimerStateChange) {
            states += event.state
        }
    }

    /** A pause that comes while the session's stored time still loads holds; the load does not start the timer again. */
    @Test
    fun aPauseBeforeTheStoredTimeHasLoadedHolds() {
        val log = StateLog().also { EventBus.getDefault().register(it) }
        val controller = Robolectric.buildService(ReadingService::class.java, Intent()).create()
        val service = controller.get()
        service.onStartCommand(Intent(), 0, 1)               // its load waits for the main looper
        EventBus.getDefault().post(PauseTimerEvent(false))   // the page dialog, opened at once, pauses it

        waitFor { log.states.size == 2 }                     // the pause's answer, then the load's
        assertFalse(service.isRunning)
        assertEquals(listOf(ReadingSessionPauseResumeToggleState.RESUME, ReadingSessionPauseResumeToggleState.RESUME), log.states)
        controller.destroy()
    }
}
