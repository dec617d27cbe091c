/*
 * Runs RealmUpdateTransaction with argument 2 on the default Realm instance, which use closes even
 * on failure.
 */
package referral

import app.debug.RealmUpdateTransaction
import io.realm.Realm

class RealmCleanupAction() {

    suspend operator fun invoke() {
        Realm.getDefaultInstance().use { realm ->

            realm.executeTransaction(RealmUpdateTransaction(realm, 2))

        }
    }
}
