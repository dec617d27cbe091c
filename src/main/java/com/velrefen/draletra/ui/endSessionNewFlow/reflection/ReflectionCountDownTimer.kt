package com.velrefen.draletra.ui.endSessionNewFlow.reflection

import android.os.CountDownTimer
import com.velrefen.draletra.databinding.ReadingReflectionDialogBinding
import com.velrefen.draletra.toTimerFormat

/**
 * Ticks every 1000 ms for the given millis and keeps the dialog's remainingMillis and timer text
 * in step.
 */
class ReflectionCountDownTimer(private val dialog: ReadingReflectionDialog, private val binding: ReadingReflectionDialogBinding, millis: Long) : CountDownTimer(millis, 1000L) {
    override fun onTick(millisUntilFinished: Long) {
        // Takes the time left from the timer itself, so a delayed or skipped tick does not make it drift.
        dialog.remainingMillis = millisUntilFinished
        binding.timerTextView.text = dialog.remainingMillis.toTimerFormat()
    }

    override fun onFinish() {
        binding.timerTextView.text = dialog.remainingMillis.toTimerFormat()
        dialog.context
    }
}
