package com.velrefen.draletra

import android.view.View

// Written from its callers (the end-of-session reflection prompt pulses its image with it).
fun animateAlpha(view: View, alpha: Float, duration: Long) {
    view.animate().alpha(alpha).setDuration(duration)
}

// Written from its callers: the reflection countdown shows its milliseconds as minutes:seconds, 60000 as "01:00".
fun Long.toTimerFormat(): String = "%02d:%02d".format(this / 60_000, this / 1_000 % 60)

// Written from its callers (the daily goal dialog's timed steps): the reverse of fadeIn.
fun View.fadeOut(duration: Long) {
    startAnimation(android.view.animation.AlphaAnimation(1f, 0f).apply { this.duration = duration })
    visibility = View.GONE
}

// Written from its callers (the ambient sound list): an asset name as shown, "Light_Rain.mp3" as "Light Rain".
fun String.toDisplayName(): String = substringBeforeLast('.').replace('_', ' ')

// Written from its caller (the end of a timed session): the timer text back to milliseconds,
// "1:02:03" or "02:03" (hours are optional); text that is no time gives 0.
fun durationToMillis(duration: String): Long =
    duration.trim().split(':').fold(0L) { total, part -> total * 60 + (part.trim().toLongOrNull() ?: return 0L) } * 1000
