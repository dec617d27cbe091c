package com.velrefen.draletra.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import com.twodoor.draletra.R
import com.velrefen.draletra.dataStore.DataStoreManager
import com.velrefen.draletra.dataStore.DataStoreManagerImpl
import com.velrefen.draletra.dataStore.readingSessionStartedPreferences
import com.velrefen.draletra.dataStore.saveReadingTime
import com.velrefen.draletra.durationToMillis
import com.velrefen.draletra.events.OnReadingTimerStateChange
import com.velrefen.draletra.events.PauseTimerEvent
import com.velrefen.draletra.events.UpdateTimerEvent
import com.velrefen.draletra.ui.reading.models.ReadingSessionPauseResumeToggleState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.koin.android.ext.android.inject

/**
 * Foreground service that keeps a reading session alive while the app is in the background. Its
 * ongoing notification carries a pause action handled by [ReadingNotificationToggleReceiver]; the
 * reading session stops the service when the session ends.
 *
 * It holds the session's timer: each running second it posts the elapsed time ([UpdateTimerEvent],
 * "HH:mm:ss") and stores it, so a session reopened later goes on from it; a [PauseTimerEvent]
 * pauses (false), resumes (true) or toggles (null) it and answers with [OnReadingTimerStateChange].
 */
class ReadingService : Service() {

    val coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private val dataStoreManager: DataStoreManager by inject()
    private var timerJob: Job? = null
    private var elapsedSeconds = 0L
    var isRunning = false

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        EventBus.getDefault().register(this)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        startForeground(NOTIFICATION_ID, buildNotification())
        if (timerJob == null) {
            // The timer runs from the session's start: a pause that comes while the stored time loads
            // (the page dialog's, the notification's) holds, and the load does not undo it.
            isRunning = true
            timerJob = coroutineScope.launch {
                val store = dataStoreManager as DataStoreManagerImpl
                // Opens the session (start time, id) unless one was already running.
                store.readingSessionStartedPreferences()
                elapsedSeconds = durationToMillis(store.loadToken() ?: "") / 1000
                EventBus.getDefault().post(
                    OnReadingTimerStateChange(
                        if (isRunning) ReadingSessionPauseResumeToggleState.PAUSE else ReadingSessionPauseResumeToggleState.RESUME,
                    ),
                )
                while (true) {
                    delay(1000)
                    if (isRunning) {
                        elapsedSeconds++
                        val text = "%02d:%02d:%02d".format(elapsedSeconds / 3600, elapsedSeconds / 60 % 60, elapsedSeconds % 60)
                        EventBus.getDefault().post(UpdateTimerEvent(text))
                        store.saveReadingTime(text)
                    }
                }
            }
        }
        return START_NOT_STICKY
    }

    @Subscribe
    fun onEvent(event: PauseTimerEvent) {
        isRunning = event.resume ?: !isRunning
        // The button offers what a tap does next: pause while running, resume while paused.
        EventBus.getDefault().post(
            OnReadingTimerStateChange(
                if (isRunning) ReadingSessionPauseResumeToggleState.PAUSE else ReadingSessionPauseResumeToggleState.RESUME,
            ),
        )
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        coroutineScope.cancel()
        super.onDestroy()
    }

    private fun buildNotification(): Notification {
        val channelId = getString(R.string.notification_readingSession_id)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getSystemService(NotificationManager::class.java).createNotificationChannel(
                NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_LOW),
            )
        }
        val pauseIntent = PendingIntent.getBroadcast(
            this,
            0,
            Intent(this, ReadingNotificationToggleReceiver::class.java),
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
        )
        return NotificationCompat.Builder(this, channelId)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setContentTitle(getString(R.string.reading_session_notification_title))
            .setCategory(NotificationCompat.CATEGORY_PROGRESS)
            .setOngoing(true)
            .setOnlyAlertOnce(true)
            .addAction(0, getString(R.string.reading_session_notification_pause), pauseIntent)
            .build()
    }

    companion object {
        private const val NOTIFICATION_ID = 5100
    }
}
