package com.velrefen.draletra.helpers

import android.os.SystemClock
import android.view.View

/**
 * Click listener that passes a click on only when the previous accepted click is at least
 * [minInterval] ms old, so fast repeated taps open a screen or run an action once.
 */
class FastClicksHandlerHelper(
    private val minInterval: Long = 500L,
    private val onClick: (View) -> Unit
) : View.OnClickListener {

    private var lastClickTime = 0L

    override fun onClick(v: View) {
        val now = SystemClock.elapsedRealtime()
        if (lastClickTime != 0L && now - lastClickTime < minInterval) return
        lastClickTime = now
        onClick.invoke(v)
    }
}
