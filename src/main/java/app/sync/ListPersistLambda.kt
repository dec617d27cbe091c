package app.sync

import com.velrefen.draletra.models.CollectionModel
import io.realm.Realm
import kotlinx.coroutines.CoroutineScope

class ListPersistLambda(
    val collections: ArrayList<CollectionModel>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val realm = Realm.O()
        // Kind 3 picks the persist path; the realm is closed right after the transaction.
        realm.N(RealmQueryTransaction(realm, collections, 3))
        realm.close()
    }
}
