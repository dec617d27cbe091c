/*
 * Hands the list to ObbeRenTransaction with mode 0 inside a transaction on the default Realm,
 * which use then closes.
 */
package app.sync

import io.realm.Realm
import io.realm.RealmModel

class SaveListLambda(
    private val list: List<RealmModel>,
) {

    suspend operator fun invoke() {
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction(ObbeRenTransaction(realm, list, 0))
        }
    }
}
