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
        // Lowers the value by one second per tick, so 60000 becomes 59000 after the first tick.
        dialog.remainingMillis -= 1000L
        binding.timerTextView.text = dialog.remainingMillis.toTimerFormat()
    }

    override fun onFinish() {
        binding.timerTextView.text = dialog.remainingMillis.toTimerFormat()
        dialog.context
    }
}
