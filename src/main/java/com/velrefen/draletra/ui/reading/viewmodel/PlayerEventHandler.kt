/*
 * Routes each reading-session player user event to the audio manager's player and gates paid
 * actions on the subscription manager. Without an active subscription, next and previous are
 * refused, and only the first sound can be played. Refused actions emit ShowProDialog instead.
 * Exceptions from any branch are recorded to Crashlytics and not rethrown.
 */
package com.velrefen.draletra.ui.reading.viewmodel

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.velrefen.draletra.ui.reading.events.ReadingSessionPlayerUserEvents
import com.velrefen.draletra.ui.reading.viewmodel.ReadingSessionDialogViewModel.UiState

suspend fun PlayerEventHandler(
    model: ReadingSessionDialogViewModel,
    event: ReadingSessionPlayerUserEvents,
) {
    val subscriptionManager = model.subscriptionManager
    val audioManager = model.readingSessionAudioManager
    try {
        // This is set before the event is handled, so it stays true even if handling then fails.
        model.isSessionStarted = true
        when (event) {
            ReadingSessionPlayerUserEvents.PauseSound -> audioManager.player.pause()
            is ReadingSessionPlayerUserEvents.PlaySound -> {
                val subscriptionCheck = subscriptionManager.isActive()
                // Without a subscription only the first sound may be played
                if (subscriptionCheck || event.sound.soundName == model.sounds[0].soundName) {
                    audioManager.playSound(event.sound)
                } else {
                    model.mutableEvents.emit(UiState.ShowProDialog())
                }
            }

            // Acts as a toggle: it plays when the player is not playing and pauses when it is.
            ReadingSessionPlayerUserEvents.PlaySelected -> {
                audioManager.player.apply {
                    if (!isPlaying) {
                        play()
                    } else {
                        pause()
                    }
                }
            }

            ReadingSessionPlayerUserEvents.NextSound -> {
                // isActive is queried again on every skip event rather than cached, so each press
                // reflects the current subscription result.
                if (subscriptionManager.isActive()) {
                    audioManager.player.seekToNext()
                } else {
                    model.mutableEvents.emit(UiState.ShowProDialog())
                }
            }

            ReadingSessionPlayerUserEvents.PreviousSound -> {
                if (subscriptionManager.isActive()) {
                    // BasePlayer.seekToPrevious: to the previous item, or back to the item's start.
                    audioManager.player.seekToPrevious()
                } else {
                    model.mutableEvents.emit(UiState.ShowProDialog())
                }
            }
        }
    } catch (exception: Exception) {
        FirebaseCrashlytics.getInstance().recordException(exception)
    }
}
