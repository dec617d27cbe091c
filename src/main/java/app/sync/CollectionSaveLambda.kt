package app.sync

import com.velrefen.draletra.models.CollectionModel
import com.velrefen.draletra.repositories.CollectionRepository
import app.draletra.coroutines.SuspendTaskLambda
import app.transactions.BookTransaction
import io.realm.Realm
import kotlinx.coroutines.CoroutineScope

class CollectionSaveLambda(
    val repository: CollectionRepository,
    val collection: CollectionModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val realm = Realm.O()
        realm.use { db ->
            db.N(BookTransaction(collection, 17))
        }

        // Server sync starts only after the local transaction returns and the realm closes; a
        // throwing write skips it.
        repository.executeParseMethod(SuspendTaskLambda(repository, collection, null, 10))
    }
}
