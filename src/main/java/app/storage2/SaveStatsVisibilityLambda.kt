/*
 * Writes the week and pages stats flags into the stored user preferences in one transaction, then
 * closes the Realm.
 */
package app.storage2

import io.realm.Realm

suspend fun saveStatsVisibility(showWeek: Boolean, showPages: Boolean) =
    Realm.getDefaultInstance().use { realm ->
        realm.executeTransaction(StatsVisibilityTransaction(realm, showWeek, showPages, 0))
    }
