/*
 * Value-equal data class kept from shrinking by @Keep; resume may be null.
 */
package com.velrefen.draletra.events

import androidx.annotation.Keep

@Keep
data class PauseTimerEvent(
    val resume: Boolean?,
)
