/*
 * Runs the type-0 RealmUpdateTransaction on the default Realm, closing it even on failure.
 */
package app.debug

import io.realm.Realm

suspend fun addDiamonds() {
    val realm = Realm.getDefaultInstance()
    try {
        realm.executeTransaction(RealmUpdateTransaction(realm, 0))
    } finally {
        realm.close()
    }
}
