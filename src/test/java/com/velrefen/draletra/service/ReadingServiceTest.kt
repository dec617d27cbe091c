package com.velrefen.draletra.service

import android.content.Intent
import kotlinx.coroutines.isActive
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
}
