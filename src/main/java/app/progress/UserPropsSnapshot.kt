package app.progress

import com.velrefen.draletra.ui.progress.models.ProgressScreenStatsSelectedTime

/**
 * Snapshot of the progress screen user properties.
 */
public data class UserPropsSnapshot(
    val selectedTime: ProgressScreenStatsSelectedTime,
    val selectedCollectionId: String?,
    val showBooksRead: Boolean,
    val showPagesRead: Boolean,
    val showTimeRead: Boolean,
    val showBookRating: Boolean,
    val showBookTypes: Boolean,
    val showBestDay: Boolean,
    val showLongestStreak: Boolean,
    val showTotalReadingDays: Boolean,
    val showReadingSpeed: Boolean,
    val showSinceLastSession: Boolean,
    val showBookGenres: Boolean,
    val showReadathons: Boolean,
    val showAchievements: Boolean,
    val readingStatsPagesSelected: Boolean,
    val readingStatsWeekSelected: Boolean,
)
