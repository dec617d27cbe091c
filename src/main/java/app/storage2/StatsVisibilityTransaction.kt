/*
 * Upserts two stats-visibility flags inside a Realm write transaction, with variant choosing the
 * target record. Variant 1 updates ProgressScreenUserProperties, and every other variant updates
 * UserPreferences. Each branch loads the first stored object of its type, or builds a new one if
 * there is none. It then sets the two booleans and saves the object with insertOrUpdate.
 */
package app.storage2

import com.velrefen.draletra.models.user.UserPreferences
import com.velrefen.draletra.ui.progress.models.ProgressScreenUserProperties
import io.realm.Realm

class StatsVisibilityTransaction(
    val realm: Realm,
    val showWeek: Boolean,
    val showPages: Boolean,
    val variant: Int,
) : Realm.Transaction {
    override fun execute(realm: Realm) {
        // Only 1 takes the ProgressScreenUserProperties path; 0 and any other value run the
        // identical UserPreferences update.
        when (variant) {
            0 -> {
                // The lookup uses the realm captured at construction, but the write uses execute's
                // argument; saveStatsVisibility passes the same instance to both.
                var userPreferences = this.realm.where(UserPreferences::class.java).findFirst()
                if (userPreferences == null) {
                    // With no stored preferences a fresh unmanaged object is built, so the first
                    // save creates the record instead of failing.
                    userPreferences = UserPreferences()
                }
                userPreferences.statsShowWeek = showWeek
                userPreferences.statsShowPages = showPages
                realm.insertOrUpdate(userPreferences)
            }
            1 -> {
                var dao = this.realm.where(ProgressScreenUserProperties::class.java).findFirst()
                if (dao == null) {
                    // Falls back to defaultUserProperties, so a missing record is created with
                    // those defaults before the two selections are overwritten.
                    dao = ProgressScreenUserProperties().defaultUserProperties()
                }
                // Variant 1's callers pass the pages choice first and the week choice second.
                dao.readingStatsPagesSelected = showWeek
                dao.readingStatsWeekSelected = showPages
                realm.insertOrUpdate(dao)
            }
            else -> {
                var userPreferences = this.realm.where(UserPreferences::class.java).findFirst()
                if (userPreferences == null) {
                    userPreferences = UserPreferences()
                }
                userPreferences.statsShowWeek = showWeek
                userPreferences.statsShowPages = showPages
                realm.insertOrUpdate(userPreferences)
            }
        }
    }
}
