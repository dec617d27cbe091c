package com.velrefen.draletra.ui.reading.events

/** What the countdown timer dialog reports: closed without a choice, or a countdown of [minutes]. */
sealed class CountDownTimerUserEvent {
    data object Dismiss : CountDownTimerUserEvent()
    data class SetCountdownTimer(val minutes: Int) : CountDownTimerUserEvent()
}
