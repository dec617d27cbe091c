/*
 * Stores one key and value through RealmInsertTransaction in a single write transaction on the
 * default Realm, then closes the instance.
 */
package app.store

import app.realm.RealmInsertTransaction
import io.realm.Realm
import kotlin.io.use

internal class StringPairRealmWriter(
    private val key: String,
    private val value: String,
) {
    fun run() {
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction(RealmInsertTransaction(1, realm, key, value))
        }
    }
}
