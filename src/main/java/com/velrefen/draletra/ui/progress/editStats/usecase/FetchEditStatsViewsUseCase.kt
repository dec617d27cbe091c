/*
 * Builds the rows of the edit-statistics list from the stored visibility flags.
 * buildEditStatsViews reads the first ProgressScreenUserProperties record from the default Realm
 * and falls back to defaultUserProperties() when there is none. It returns a header followed by
 * seven SingleStat rows and five BigStat rows, thirteen entries in all. Each row carries an
 * ObbeRenItem key and a shown flag, and EditStatsChangesUseCase takes that same key back to store
 * a toggled flag.
 */
package com.velrefen.draletra.ui.progress.editStats.usecase

import com.twodoor.draletra.R
import com.velrefen.draletra.ui.progress.editStats.models.ObbeRenItem
import com.velrefen.draletra.ui.progress.editStats.models.ObbeRenItemView
import com.velrefen.draletra.ui.progress.models.ProgressScreenUserProperties
import io.realm.Realm
import kotlin.io.use

class FetchEditStatsViewsUseCase {
    /**
     * Every flag is read inside use, while the Realm is still open. The list holds only resource
     * ids, keys and Boolean values, so it stays usable after the Realm is closed.
     */
    fun buildEditStatsViews(): ArrayList<ObbeRenItemView> =
        Realm.getDefaultInstance().use { realm ->
            val userProperties =
                realm.where(ProgressScreenUserProperties::class.java).findFirst()
                    ?: ProgressScreenUserProperties().defaultUserProperties()

            // The order of the add calls fixes the row order of the returned list.
            arrayListOf<ObbeRenItemView>().apply {
                // The header carries no data and always comes first.
                this.add(ObbeRenItemView.SingleStatHeader)
                // SingleStat takes the key, then a drawable, then a string resource, then the
                // flag. A null flag counts as shown, so a record whose showPagesRead is null still
                // yields true.
                this.add(
                    ObbeRenItemView.SingleStat(
                        ObbeRenItem.PagesRead,
                        R.drawable.progress_pages_read,
                        R.string.pages_read,
                        userProperties.showPagesRead ?: true,
                    ),
                )
                this.add(
                    ObbeRenItemView.SingleStat(
                        ObbeRenItem.TimeRead,
                        R.drawable.progress_time_read,
                        R.string.time_read_so_far,
                        userProperties.showTimeRead ?: true,
                    ),
                )
                this.add(
                    ObbeRenItemView.SingleStat(
                        ObbeRenItem.BookRating,
                        R.drawable.progress_book_rating,
                        R.string.average_book_rating,
                        userProperties.showBookRating ?: true,
                    ),
                )
                this.add(
                    ObbeRenItemView.SingleStat(
                        ObbeRenItem.ReadingSpeed,
                        R.drawable.progress_reading_speed,
                        R.string.reading_speed_2,
                        userProperties.showReadingSpeed ?: true,
                    ),
                )
                this.add(
                    ObbeRenItemView.SingleStat(
                        ObbeRenItem.SinceLastSession,
                        R.drawable.progress_since_last_session,
                        R.string.days_since_last_session,
                        userProperties.showSinceLastSession ?: true,
                    ),
                )
                this.add(
                    ObbeRenItemView.SingleStat(
                        ObbeRenItem.ReadingDays,
                        R.drawable.progress_reading_days,
                        R.string.total_reading_days,
                        userProperties.showTotalReadingDays ?: true,
                    ),
                )
                // Streak is backed by showLongestStreak, the same flag that the save side sets for
                // this key.
                this.add(
                    ObbeRenItemView.SingleStat(
                        ObbeRenItem.Streak,
                        R.drawable.progress_streak,
                        R.string.longest_streak,
                        userProperties.showLongestStreak ?: true,
                    ),
                )
                // BigStat takes its arguments in a different order from SingleStat: the key, a
                // string resource, a drawable, two more string resources and the flag. As with
                // SingleStat, a null flag defaults to shown.
                this.add(
                    ObbeRenItemView.BigStat(
                        ObbeRenItem.BookGenres,
                        R.string.genre_insights,
                        R.drawable.ic_pie_chart,
                        R.string.most_read_book_genres,
                        R.string.most_read_book_genres_description,
                        userProperties.showBookGenres ?: true,
                    ),
                )
                this.add(
                    ObbeRenItemView.BigStat(
                        ObbeRenItem.BookTypes,
                        R.string.reading_formats,
                        R.drawable.stats_book_types,
                        R.string.book_type_percentage,
                        R.string.book_types_description,
                        userProperties.showBookTypes ?: true,
                    ),
                )
                this.add(
                    ObbeRenItemView.BigStat(
                        ObbeRenItem.Achievements,
                        R.string.achievements,
                        R.drawable.progress_edit_achievements,
                        R.string.achievements_unlocked,
                        R.string.progress_achievements_description,
                        userProperties.showAchievements ?: true,
                    ),
                )
                // This row passes null where the other BigStat rows pass a drawable, so it has no
                // icon resource.
                this.add(
                    ObbeRenItemView.BigStat(
                        ObbeRenItem.BestDay,
                        R.string.daily_record,
                        null,
                        R.string.edit_best_day,
                        R.string.best_day_description,
                        userProperties.showBestDay ?: true,
                    ),
                )
                // Readathons is the last row. Any stat added here also needs a matching branch in
                // saveStatChanges, because an unmatched item falls into the else branch and
                // toggling it would set no flag.
                this.add(
                    ObbeRenItemView.BigStat(
                        ObbeRenItem.Readathons,
                        R.string.readathons,
                        R.drawable.big_readathons_icon,
                        R.string.readathons_completed,
                        R.string.progress_readathons_description,
                        userProperties.showReadathons ?: true,
                    ),
                )
            }
        }
}
