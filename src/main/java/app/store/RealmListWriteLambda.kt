/*
 * Writes the given list through ObbeRenTransaction in one write transaction on the default Realm,
 * then closes it.
 */
package app.store

import app.sync.ObbeRenTransaction
import io.realm.Realm
import kotlin.io.use

internal class RealmListWriteLambda(private val items: List<*>) {
    fun run() {
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction(ObbeRenTransaction(realm, items, 1))
        }
    }
}
