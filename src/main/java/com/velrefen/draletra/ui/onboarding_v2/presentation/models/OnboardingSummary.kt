package com.velrefen.draletra.ui.onboarding_v2.presentation.models

data class OnboardingSummary(
    val name: String,
    val booksGoal: Int,
    val readingMinutes: Int,
    val readingProgress: Float,
    val readingTimeColor: SummaryReadingTimeColor,
    val readingDays: Set<String>,
    val reminderTime: String,
    val level: OnboardingReadingLevel,
    val obstacle: SummaryObstacle,
    val challenges: List<SummaryChallengeCard>,
    val achievement: SummaryAchievement?,
) {
    companion object {
        /**
         * Ordered Sunday first and written in uppercase; anything that indexes into or matches
         * against this list depends on both.
         */
        val weekDays = listOf("SUNDAY", "MONDAY", "TUESDAY", "WEDNESDAY", "THURSDAY", "FRIDAY", "SATURDAY")
    }
}
