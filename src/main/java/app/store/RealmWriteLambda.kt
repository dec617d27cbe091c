/*
 * Opens the default Realm, hands it an insert transaction over the object and items via N, then
 * closes it.
 */
package app.store

import io.realm.Realm
import io.realm.RealmObject
import transactions.RealmInsertTransaction

class RealmWriteLambda(
    private val realmObject: RealmObject,
    private val items: List<*>
) {
    operator fun invoke() {
        Realm.getDefaultInstance().use { realm ->
            realm.N(RealmInsertTransaction(2, realmObject, items, realm))
        }
    }
}
