/*
 * Supplies the current time to discovery code as milliseconds through one method.
 */
package com.velrefen.draletra.book_discovery.data

interface DiscoveryClock {
    fun nowMillis(): Long
}
