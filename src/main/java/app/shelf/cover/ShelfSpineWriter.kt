/*
 * Writes the given entries into the default Realm by handing an insert transaction to the Realm's
 * N. It checks for cancellation before that. use closes the Realm instance when the block ends,
 * even if it throws.
 */
package app.shelf.cover

import app.realm.RealmInsertTransaction
import com.velrefen.draletra.bookshelf.data.library.RealmShelfSpineSource
import io.realm.Realm
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive

class ShelfSpineWriter(
    private val entries: List<*>,
    private val source: RealmShelfSpineSource
) {
    suspend fun write() {
        val ref = coroutineContext
        val realm = Realm.getDefaultInstance()
        realm.use {
            // If the coroutine is already cancelled, this throws before any transaction is handed
            // to N.
            ref.ensureActive()
            val insertTransaction = RealmInsertTransaction(10, entries, ref, source)
            realm.N(insertTransaction)
        }
    }
}
