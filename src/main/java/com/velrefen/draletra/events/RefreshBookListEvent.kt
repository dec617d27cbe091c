/*
 * Holds an optional untyped list, which is null when omitted.
 */
package com.velrefen.draletra.events

class RefreshBookListEvent(
    val books: List<*>? = null
)
