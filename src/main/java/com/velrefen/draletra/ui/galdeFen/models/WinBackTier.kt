package com.velrefen.draletra.ui.galdeFen.models

/**
 * Win-back tiers by days without a reading session: [minDays] is the inactivity that reaches the
 * tier, [order] the tier's rank. Past the book nudge comes the goal nudge, then a fresh start.
 */
enum class WinBackTier(val minDays: Int, val order: Int) {
    BOOK_NUDGE(3, 0),
    GOAL_NUDGE(7, 1),
    FRESH_START(14, 2),
}
