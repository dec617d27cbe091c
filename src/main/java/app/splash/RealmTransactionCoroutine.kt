/*
 * Runs a RealmUpdateTransaction built with 3 on the default Realm, which use closes afterwards.
 */
package app.splash

import app.debug.RealmUpdateTransaction
import io.realm.Realm
import kotlin.io.use

private fun realmTransaction() {
    Realm.getDefaultInstance().use {
        it.executeTransaction(RealmUpdateTransaction(it, 3))
    }
}
