package com.velrefen.draletra

import android.os.Looper
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf

/** Runs the main looper until [what] holds (at most 15 s), then asserts it. */
fun waitFor(what: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 15_000
    while (!what() && System.currentTimeMillis() < deadline) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
    assertTrue(what())
}
