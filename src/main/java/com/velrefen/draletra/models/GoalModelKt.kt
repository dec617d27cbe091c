/*
 * Animates a goal's progress on a circular seek bar and a text label, scaling values by ten for
 * smoother steps. Two main-dispatcher coroutines each collect a flow that counts from 0 with a
 * per-step delay on IO: one moves the wheel, the other updates the label.
 */
package com.velrefen.draletra.models

import android.widget.TextView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.tankery.lib.circularseekbar.CircularSeekBar

fun GoalModel.animateWheelProgress(seekBar: CircularSeekBar, maxTv: TextView, progressTv: TextView) {
    // Goal 5 gives a wheel maximum of 50.
    val max = numberGoal!! * 10
    seekBar.max = max.toFloat()

    // Higher progress uses a shorter delay per step so the animation finishes sooner
    var averageSpeed: Long = 7
    if (progress!! > 20) {
        averageSpeed = 2
    }
    if (progress!! > 50) {
        averageSpeed = 1
    }

    var mProgress = progress!! * 10
    if (mProgress < 0) mProgress = 0
    maxTv.text = numberGoal.toString()
    CoroutineScope(Dispatchers.Main).launch {
        // Only the wheel is clamped. With progress 8 of goal 5, the wheel stops at 50 while the
        // label counts on to 8.
        val limit = if (mProgress > max) max else mProgress
        flow {
            for (i in 0..limit) {
                emit(i)
                delay(averageSpeed)
            }
        }
                .flowOn(Dispatchers.IO)
                .collect {
                    withContext(Dispatchers.Main) { seekBar.progress = it.toFloat() }
                }
    }

    CoroutineScope(Dispatchers.Main).launch {
        flow {
            for (i in 0..mProgress) {
                emit(i)
                delay(averageSpeed)
            }
        }
                .flowOn(Dispatchers.IO)
                .collect { progressTv.text = (it / 10).toString() }
    }
}
