/*
 * Has three outcomes: None, StreakGuard with a day count, or WinBack with a tier, optional
 * last-book details and the longest streak.
 */
package com.velrefen.draletra.ui.galdeFen.models

sealed class GaldeFenDecision {
    object None : GaldeFenDecision()

    data class StreakGuard(
        val streakDays: Int
    ) : GaldeFenDecision()

    data class WinBack(
        val tier: WinBackTier,
        val lastBookId: String?,
        val lastBookTitle: String?,
        val progressPercent: Int?,
        val longestStreak: Int
    ) : GaldeFenDecision()
}
