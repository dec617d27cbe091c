/*
 * Stores one show/hide choice for a progress-screen statistic. saveStatChanges opens the default
 * Realm and starts one write transaction. Inside it, the method loads the first
 * ProgressScreenUserProperties record or builds a new one, sets the single flag that matches the
 * given ObbeRenItem, and writes the record back with copyToRealmOrUpdate.
 * FetchEditStatsViewsUseCase reads these same flags to build the edit list.
 */
package com.velrefen.draletra.ui.progress.editStats.usecase

import com.velrefen.draletra.ui.progress.editStats.models.ObbeRenItem
import com.velrefen.draletra.ui.progress.models.ProgressScreenUserProperties
import io.realm.Realm
import kotlin.io.use

class EditStatsChangesUseCase {
    fun saveStatChanges(
        item: ObbeRenItem,
        statShown: Boolean,
    ) {
        // use closes the Realm instance when the transaction returns, even if it throws.
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction {
                try {
                    // With no stored record, a new object from the plain constructor is used, not
                    // defaultUserProperties(). Every flag other than the one set below keeps
                    // whatever the constructor gives it.
                    val userProperties =
                        it.where(ProgressScreenUserProperties::class.java).findFirst()
                            ?: ProgressScreenUserProperties()

                    // ReadingDays maps to showTotalReadingDays and Streak maps to
                    // showLongestStreak. An item with no branch leaves the record unchanged, but
                    // the record is still written back.
                    when (item) {
                        ObbeRenItem.PagesRead -> {
                            userProperties.showPagesRead = statShown
                        }
                        ObbeRenItem.TimeRead -> {
                            userProperties.showTimeRead = statShown
                        }
                        ObbeRenItem.BookRating -> {
                            userProperties.showBookRating = statShown
                        }
                        ObbeRenItem.ReadingSpeed -> {
                            userProperties.showReadingSpeed = statShown
                        }
                        ObbeRenItem.SinceLastSession -> {
                            userProperties.showSinceLastSession = statShown
                        }
                        ObbeRenItem.ReadingDays -> {
                            userProperties.showTotalReadingDays = statShown
                        }
                        ObbeRenItem.Streak -> {
                            userProperties.showLongestStreak = statShown
                        }
                        ObbeRenItem.BookGenres -> {
                            userProperties.showBookGenres = statShown
                        }
                        ObbeRenItem.BookTypes -> {
                            userProperties.showBookTypes = statShown
                        }
                        ObbeRenItem.Achievements -> {
                            userProperties.showAchievements = statShown
                        }
                        ObbeRenItem.BestDay -> {
                            userProperties.showBestDay = statShown
                        }
                        ObbeRenItem.Readathons -> {
                            userProperties.showReadathons = statShown
                        }
                        else -> Unit
                    }
                    it.copyToRealmOrUpdate(userProperties)
                } catch (e: Exception) {
                    // Rethrowing lets executeTransaction cancel the write and pass the failure on
                    // to the caller.
                    throw e
                }
            }
        }
    }
}
