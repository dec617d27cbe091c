/*
 * Saves a definition for a book by looking the book up by its local id and, only if it is found,
 * running RealmWriteTransaction type 8 in the default Realm.
 */
package app.sync

import com.velrefen.draletra.models.book.DefinitionModel
import com.velrefen.draletra.repositories.BookRepository
import io.realm.Realm
import transactions.RealmWriteTransaction

class SaveDefinitionLambda(
    private val repository: BookRepository,
    private val bookId: String,
    private val definition: DefinitionModel,
) {

    suspend operator fun invoke(): Unit? {
        // A missing book yields null and nothing is written, while Unit means the transaction ran.
        val book = repository.findBookByLocalId(bookId) ?: return null
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction(RealmWriteTransaction(
                8,
                realm,
                definition,
                book,
                bookId,
            ))
        }
        return Unit
    }
}
