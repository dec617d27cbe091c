/*
 * Runs a UserDataTransaction for the given id as one write transaction on the default Realm
 * instance, which use closes even if the transaction throws.
 */
package app.storage2

import app.sync.UserDataTransaction
import io.realm.Realm
import kotlinx.coroutines.CoroutineScope

suspend fun realmRemove(
    coroutineScope: CoroutineScope,
    id: String
) = Realm.getDefaultInstance().use { realm ->
    realm.executeTransaction(UserDataTransaction(id, realm, 7))
}
