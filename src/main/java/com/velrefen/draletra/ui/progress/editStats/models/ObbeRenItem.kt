/*
 * Fourteen field-less constants; reordering them changes each ordinal and their compareTo order.
 */
package com.velrefen.draletra.ui.progress.editStats.models

enum class ObbeRenItem {
    TimeRead,
    BookRating,
    ReadingSpeed,
    SinceLastSession,
    ReadingDays,
    Streak,
    BookGenres,
    BookTypes,
    Achievements,
    BestDay,
    Readathons,
    PagesRead,
    BooksRead,
    ReadingStats
}
