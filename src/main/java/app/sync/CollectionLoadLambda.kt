/*
 * Loads collections from the default Realm. invoke creates an empty list and hands it to a
 * RealmQueryTransaction of kind 2. It then closes the realm and returns that same list.
 */
package app.sync

import com.velrefen.draletra.models.CollectionModel
import com.velrefen.draletra.repositories.CollectionRepository
import io.realm.Realm
import io.realm.RealmModel
import kotlinx.coroutines.CoroutineScope

class CollectionLoadLambda(val repository: CollectionRepository) : suspend (CoroutineScope) -> ArrayList<CollectionModel> {
    override suspend fun invoke(scope: CoroutineScope): ArrayList<CollectionModel> {
        val response = arrayListOf<CollectionModel>()
        val realm = Realm.getDefaultInstance()
        @Suppress("UNCHECKED_CAST")
        realm.executeTransaction(RealmQueryTransaction(response as ArrayList<RealmModel>, repository, realm, 2))
        realm.close()
        return response
    }
}
