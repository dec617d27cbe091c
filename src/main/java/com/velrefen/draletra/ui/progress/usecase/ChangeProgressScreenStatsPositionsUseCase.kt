/*
 * Saves a new card order for the progress screen in one Realm transaction. It loads the single
 * ProgressScreenViewsPosition record, or builds a default one when none is stored, writes each
 * recognized card's list index into that card's field, then saves the record. The call runs on the
 * caller's thread.
 */
package com.velrefen.draletra.ui.progress.usecase

import com.velrefen.draletra.ui.progress.editStats.models.ObbeRenItem
import com.velrefen.draletra.ui.progress.models.ProgressScreenItemView
import com.velrefen.draletra.ui.progress.models.ProgressScreenViewsPosition
import io.realm.Realm

class ChangeProgressScreenStatsPositionsUseCase {

    // Stores each stat card's index in the given order as its position; other cards keep theirs.
    operator fun invoke(items: List<ProgressScreenItemView>) = Realm.getDefaultInstance().use { realm ->
        realm.executeTransaction {
            // findFirst reads the first stored record, and the default covers the case where no
            // record exists yet.
            val position = it.where(ProgressScreenViewsPosition::class.java).findFirst()
                ?: ProgressScreenViewsPosition().defaultProgressScreenViewsPosition()
            // The index counts every item, matched or not, so stored positions can skip numbers:
            // with [Calendar, BestDay], bestDay becomes 1.
            items.forEachIndexed { index, item ->
                when (item) {
                    is ProgressScreenItemView.BestDay -> position.bestDay = index
                    is ProgressScreenItemView.BooksRead -> position.booksRead = index
                    is ProgressScreenItemView.Readathons -> position.readathons = index
                    is ProgressScreenItemView.BookTypes -> position.bookTypes = index
                    is ProgressScreenItemView.BookGenres -> position.bookGenres = index
                    is ProgressScreenItemView.Achievements -> position.achievements = index
                    is ProgressScreenItemView.SingleStats -> when (item.type) {
                        ObbeRenItem.TimeRead -> position.timeRead = index
                        ObbeRenItem.BookRating -> position.bookRating = index
                        ObbeRenItem.ReadingSpeed -> position.readingSpeed = index
                        // Card types and field names differ here: SinceLastSession fills
                        // lastSession and Streak fills longestStreak.
                        ObbeRenItem.SinceLastSession -> position.lastSession = index
                        ObbeRenItem.ReadingDays -> position.readingDays = index
                        ObbeRenItem.Streak -> position.longestStreak = index
                        ObbeRenItem.PagesRead -> position.pagesRead = index
                        else -> Unit
                    }
                    else -> Unit
                }
            }
            // insertOrUpdate saves the record whether it was found or freshly built.
            it.insertOrUpdate(position)
        }
    }
}
