/*
 * Runs a reading countdown. It schedules an alarm that sends a StopReadingReceiver broadcast at
 * the end time and saves that end time. It then emits the remaining time once a second, and resets
 * the timer when the loop ends.
 */
package com.velrefen.draletra.ui.reading.viewmodel

import android.content.Intent
import com.velrefen.draletra.toTimerFormat as millisToCountdownTime
import com.velrefen.draletra.receivers.StopReadingReceiver
import com.velrefen.draletra.ui.reading.viewmodel.ReadingSessionDialogViewModel.UiState
import kotlinx.coroutines.delay

suspend fun CountdownTimerJob(model: ReadingSessionDialogViewModel, newTime: Long) {
    val dataStoreManager = model.dataStoreManager
    model.mutableEvents.emit(UiState.CountDownTimerSet)
    var time = newTime
    val currentTime = System.currentTimeMillis()
    // This is an absolute wall-clock time, so the stored preference and the alarm both point at
    // the same moment.
    val pendingIntentPrefTime = currentTime + time
    val stopReadingIntent = Intent(model.application, StopReadingReceiver::class.java)
    model.alarmHelper.scheduleAlarm(stopReadingIntent, pendingIntentPrefTime, false, 145)
    dataStoreManager.saveLongPreference(pendingIntentPrefTime)
    // The count drops 1000 ms per pass, so a newTime of 2500 shows 2500, 1500 and 500, then ends
    // at -500.
    while (time > 0L) {
        model.mutableEvents.emit(UiState.UpdateCountdownTimer(time.millisToCountdownTime()))
        delay(1000L)
        time -= 1000L
    }
    dataStoreManager.observeBooks()
    model.mutableEvents.emit(UiState.ResetCountdownTimer)
}
