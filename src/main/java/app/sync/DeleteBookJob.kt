/*
 * Runs one UserDataTransaction for localId in the default Realm, then closes it.
 */
package app.sync

import io.realm.Realm

class DeleteBookJob(val localId: String) {
    suspend fun execute() {
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction(UserDataTransaction(realm, localId, 2))
        }
    }
}
