/*
 * Timer task that shows the remaining time, less one second, as a formatted duration in the
 * fragment's time-left text, posted to the main thread.
 */
package com.velrefen.draletra.ui.calrenix.page

import com.velrefen.draletra.helpers.StringHelper
import android.os.Handler
import android.os.Looper
import java.util.TimerTask

class CalrenixCountDownTask constructor(
    private val fragment: CalrenixPageFragment,
    private val remainingTime: Long,
    private val stringHelper: StringHelper

): TimerTask() {
    override fun run() {
        Handler(Looper.getMainLooper()).post {
            fragment.binding?.timeLeftTv?.text = remainingTime
                .minus(1000)
                .let { stringHelper.formatDuration(it, false) }
        }

        // Stops further runs once the given time is zero or below.
        if (remainingTime <= 0) this.cancel()
    }
}
