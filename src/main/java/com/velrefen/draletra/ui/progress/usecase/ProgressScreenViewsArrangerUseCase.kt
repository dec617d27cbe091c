/*
 * Orders progress-screen cards for display. Movable cards are sorted by the indices stored in
 * ProgressScreenViewsPosition, the fields that ChangeProgressScreenStatsPositionsUseCase writes.
 * Fixed cards are then inserted near the top or appended. Only cards present in itemViews appear,
 * and for each fixed card type only the first match is used.
 */
package com.velrefen.draletra.ui.progress.usecase

import com.twodoor.draletra.R
import com.velrefen.draletra.ui.progress.models.ProgressScreenItemView
import com.velrefen.draletra.ui.progress.models.ProgressScreenViewsPosition

class ProgressScreenViewsArrangerUseCase() {

    fun arrangeViews(itemViews: List<ProgressScreenItemView>, position: ProgressScreenViewsPosition): ArrayList<ProgressScreenItemView> {
        // A sorted map keyed by stored position, so iteration follows ascending position.
        val map = mapOf<Int, ProgressScreenItemView>().toSortedMap()

        val notSpecifiedPosition = -1
        itemViews.forEach { view ->
            val itemPosition: Int? = when (view) {
                is ProgressScreenItemView.Calendar -> position.calendar
                is ProgressScreenItemView.Achievements -> position.achievements
                is ProgressScreenItemView.Readathons -> position.readathons
                is ProgressScreenItemView.BookGenres -> position.bookGenres
                is ProgressScreenItemView.BookTypes -> position.bookTypes
                is ProgressScreenItemView.BestDay -> position.bestDay
                is ProgressScreenItemView.BooksRead -> position.booksRead
                is ProgressScreenItemView.SingleStats -> {
                    // Single stats are matched by their string resource, so a card with any other
                    // resource gets -1 and is left out.
                    when (view.stringResource) {
                        R.string.total_reading_days -> position.readingDays
                        R.string.time_read_so_far -> position.timeRead
                        R.string.pages_read -> position.pagesRead
                        R.string.reading_speed_2 -> position.readingSpeed
                        R.string.average_book_rating -> position.bookRating
                        R.string.longest_streak_2 -> position.longestStreak
                        R.string.since_last_session -> position.lastSession
                        else -> notSpecifiedPosition
                    }
                }
                else -> notSpecifiedPosition
            }

            // Null and -1 positions are skipped. A later card with an equal position replaces the
            // earlier one: if bestDay and booksRead are both 3, whichever comes later in itemViews
            // is kept.
            itemPosition?.let { position ->
                if(position != notSpecifiedPosition) {
                    map[position] = view
                }
            }
        }

        // Gaps in positions collapse: keys 0, 2 and 5 become indices 0, 1 and 2.
        val result = map.values.toCollection(ArrayList())

        itemViews.find { it is ProgressScreenItemView.PeriodSelector }?.let {
            // Puts the selector right after the first card, or at index 0 when no card was
            // positioned.
            result.add(minOf(1, result.size), it)
        }

        itemViews.find { it is ProgressScreenItemView.HiddenStats }?.let {
            result.add(it)
        }

        itemViews.find { it is ProgressScreenItemView.ReadingStats }?.let {
            // Values 1 and 2 both put the card at index 1; any other value appends it after
            // HiddenStats.
            when(position.readingStats) {
                1 -> result.add(1, it)
                2 -> result.add(1, it)
                else -> result.add(it)
            }
        }

        // Each add at index 1 pushes earlier inserts down. The final head is first item,
        // ActiveCalrenix, ReadingStats (1 or 2), PeriodSelector.
        itemViews.find { it is ProgressScreenItemView.ActiveCalrenix }?.let {
            result.add(1, it)
        }

        // BooksAnnotations and then Buttons close the list, after any appended cards.
        itemViews.find { it is ProgressScreenItemView.BooksAnnotations }?.let {
            result.add(it)
        }

        itemViews.find { it is ProgressScreenItemView.Buttons }?.let {
            result.add(it)
        }

        return result
    }
}
