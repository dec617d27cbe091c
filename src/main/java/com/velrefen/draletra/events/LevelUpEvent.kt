/*
 * Immutable pair of a Long time value and an Int level.
 */
package com.velrefen.draletra.events

class LevelUpEvent(
    val timeRead: Long,
    val newLevel: Int,
)
