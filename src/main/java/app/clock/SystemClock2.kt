/*
 * Supplies the current wall-clock time in milliseconds as a DiscoveryClock.
 */
package app.clock

import com.velrefen.draletra.book_discovery.data.DiscoveryClock

object SystemClock2 : DiscoveryClock {
    override fun nowMillis(): Long {
        return System.currentTimeMillis()
    }
}
