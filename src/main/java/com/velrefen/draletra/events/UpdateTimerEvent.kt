/*
 * Carries elapsed time already formatted as a String, not a number.
 */
package com.velrefen.draletra.events

class UpdateTimerEvent (
    val timeElapsed: String
)
