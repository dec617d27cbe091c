/*
 * Passes the key to UserDataTransaction in one write transaction on the default Realm and closes
 * it afterwards.
 */
package app.store

import app.sync.UserDataTransaction
import io.realm.Realm
import kotlin.io.use

internal class RealmStringWriter(private val key: String) {
    fun run() {
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction(UserDataTransaction(realm, key, 5))
        }
    }
}
