/*
 * Persists a list of collections. A copy of the list, typed as RealmModel, goes to
 * RealmQueryTransaction kind 3 inside a transaction on the default Realm, which is closed
 * afterwards.
 */
package app.sync

import com.velrefen.draletra.models.CollectionModel
import io.realm.Realm
import io.realm.RealmModel
import kotlinx.coroutines.CoroutineScope

class ListPersistLambda(
    val collections: ArrayList<CollectionModel>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val realm = Realm.getDefaultInstance()
        realm.executeTransaction(RealmQueryTransaction(realm, ArrayList<RealmModel>(collections), 3))
        realm.close()
    }
}
