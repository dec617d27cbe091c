/*
 * Seeds three default collections named To Read, Reading and Finished, with localIds "0", "1" and
 * "2". Each one is written in its own transaction, on a default Realm opened for it and closed
 * right after.
 */
package app.sync

import app.transactions.BookTransaction
import com.velrefen.draletra.models.CollectionModel
import io.realm.Realm
import kotlinx.coroutines.CoroutineScope

class DefaultCollectionsSeedLambda : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        repeat(3) {
            val collection = CollectionModel().apply {
                name = when (it) {
                    0 -> "To Read"
                    1 -> "Reading"
                    else -> "Finished"
                }
                localId = it.toString()
            }
            Realm.getDefaultInstance().apply {
                executeTransaction(BookTransaction(collection, 17))
                close()
            }
        }
    }
}
