/*
 * Runs RealmUpdateTransaction on the default Realm in one write transaction and closes the
 * instance when done.
 */
package app.store

import app.debug.RealmUpdateTransaction
import io.realm.Realm
import kotlin.io.use

internal class RealmInitLambda {
    fun run() {
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction(RealmUpdateTransaction(realm, 1))
        }
    }
}
