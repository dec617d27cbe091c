package com.velrefen.draletra

import android.os.Looper
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Runs the main looper until [what] holds (at most 15 s), then asserts it. */
fun waitFor(what: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 15_000
    while (!what() && System.currentTimeMillis() < deadline) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
    assertTrue(what())
}

/** Like [waitFor], but lets the main looper's clock run 200 ms a step (delays and animations), for at most 20 s. */
fun idleUntil(done: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 20_000
    while (!done() && System.currentTimeMillis() < deadline) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        Thread.sleep(20)
    }
    assertTrue(done())
}
