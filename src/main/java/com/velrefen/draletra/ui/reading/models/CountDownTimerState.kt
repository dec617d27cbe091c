/*
 * Pairs a running flag with an optional remaining time for a countdown.
 */
package com.velrefen.draletra.ui.reading.models

data class CountDownTimerState(
  val isRunning: Boolean,
  val timeLeft: Long?
)
