/*
 * A Realm transaction whose write is chosen by `type`. Type 0 adds 10000 diamonds to the first
 * StorePrefsModel, 1 saves ThemeManager.themes, 2 turns off the referral dialog, and 3 resets
 * UserPreferences to defaults. Any other value writes default progress properties. Every branch
 * writes through the Realm given to the constructor, not the one passed to execute.
 */
package app.debug

import com.velrefen.draletra.helpers.theme.ThemeManager
import com.velrefen.draletra.models.store.StorePrefsModel
import com.velrefen.draletra.models.user.UserPreferences
import com.velrefen.draletra.ui.progress.models.ProgressScreenUserProperties
import io.realm.Realm

class RealmUpdateTransaction(
    private val realm: Realm,
    private val type: Int
) : Realm.Transaction {
    override fun execute(realm: Realm) {
        if (type == 0) {
            val model = this.realm.where(StorePrefsModel::class.java).findFirst()
            if (model != null) {
                // A null diamond count is treated as 0, so null becomes 10000 and 250 becomes
                // 10250.
                model.diamonds = (model.diamonds ?: 0) + 10000
            }
            model?.let { this.realm.copyToRealmOrUpdate(it) }
        } else if (type == 1) {
            this.realm.copyToRealmOrUpdate(ThemeManager.themes)
        } else if (type == 2) {
            (this.realm.where(UserPreferences::class.java).findFirst() ?: UserPreferences()).apply {
                showReferralDialog = false
            }.let { this.realm.copyToRealmOrUpdate(it) }
        } else if (type == 3) {
            // The stored preferences start from their defaults.
            this.realm.copyToRealmOrUpdate(UserPreferences())
        } else if (type == 4) {
            this.realm.insertOrUpdate(ProgressScreenUserProperties().defaultUserProperties())
        } else {
            this.realm.insertOrUpdate(ProgressScreenUserProperties().defaultUserProperties())
        }
    }

}
