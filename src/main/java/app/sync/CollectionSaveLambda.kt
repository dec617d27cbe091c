/*
 * Saves a collection locally, then pushes it to the server. invoke writes it through
 * BookTransaction kind 17 inside a Realm that use closes. It then has the repository run
 * uploadCollection through executeParseMethod.
 */
package app.sync

import com.velrefen.draletra.models.CollectionModel
import com.velrefen.draletra.repositories.CollectionRepository
import app.transactions.BookTransaction
import io.realm.Realm
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import textutils.isBlankText

class CollectionSaveLambda(
    val repository: CollectionRepository,
    val collection: CollectionModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val realm = Realm.getDefaultInstance()
        realm.use { db ->
            db.executeTransaction(BookTransaction(collection, 17))
        }

        repository.executeParseMethod { uploadCollection(repository, collection) }
    }
}

suspend fun uploadCollection(repository: CollectionRepository, model: CollectionModel) {
    val localId = model.localId
    // Collections with a null or blank localId are skipped and never uploaded.
    if (localId == null || isBlankText(localId)) return
    // UploadCollectionJob runs on the repository's dispatcher, not the caller's.
    withContext(repository.dispatcher) { UploadCollectionJob(localId, model).execute() }
}
