/*
 * Groups the discovery base URL with a refresh interval and failure cooldown, defaulting to 24
 * hours and 15 minutes.
 */
package com.velrefen.draletra.book_discovery.data

import java.util.concurrent.TimeUnit

@ConsistentCopyVisibility
data class DiscoveryConfiguration internal constructor(
    val baseUrl: String = "https://api.readingapp.example/api/v1/",
    val refreshIntervalMillis: Long = TimeUnit.HOURS.toMillis(24),
    val failureCooldownMillis: Long = TimeUnit.MINUTES.toMillis(15)
) {
    /**
     * Zero or negative durations throw IllegalArgumentException at construction, so a cooldown of
     * 0 is rejected.
     */
    init {
        require(refreshIntervalMillis > 0L)
        require(failureCooldownMillis > 0L)
    }
}
