package com.velrefen.draletra.ui.reading.events

/**
 * What the user did in the countdown timer dialog (written from its callers).
 */
sealed class CountDownTimerUserEvent {
    data object Dismiss : CountDownTimerUserEvent()

    data class SetCountdownTimer(val minutes: Long) : CountDownTimerUserEvent()
}
