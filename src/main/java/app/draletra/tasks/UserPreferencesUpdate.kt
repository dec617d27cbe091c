/*
 * Applies one boolean preference change to the stored UserPreferences inside a Realm write
 * transaction, with the field chosen by mode.
 */
package app.draletra.tasks

import com.velrefen.draletra.models.user.UserPreferences
import io.realm.Realm

class UserPreferencesUpdate : Realm.Transaction {
    // 0 updates the rate dialog flag, 1 updates the snow flag
    val mode: Int
    val realm: Realm
    val enabled: Boolean

    /**
     * Parameter order alone selects the mode: (Realm, Boolean) gives 0 and (Boolean, Realm) gives
     * 1.
     */
    constructor(realm: Realm, enabled: Boolean) {
        this.mode = 0
        this.realm = realm
        this.enabled = enabled
    }

    constructor(enabled: Boolean, realm: Realm) {
        this.mode = 1
        this.enabled = enabled
        this.realm = realm
    }

    override fun execute(realm: Realm) {
        when (mode) {
            0 -> {
                val userPreferences: UserPreferences? = this.realm.where(UserPreferences::class.java)
                    .findFirst()

                // With no stored UserPreferences, mode 0 writes nothing.
                userPreferences?.showRateDialog = enabled
            }
            else -> {
                // Mode 1 instead creates a fresh object when none exists, and copyToRealmOrUpdate
                // then inserts it or updates the stored one.
                val userPreferences: UserPreferences = realm.where(UserPreferences::class.java)
                    .findFirst() ?: UserPreferences()
                userPreferences.snowEnabled = enabled
                this.realm.copyToRealmOrUpdate(userPreferences)
            }
        }
    }

}
