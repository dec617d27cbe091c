/*
 * Opens the default Realm and runs, as one write transaction, a BookTransaction built from the
 * repository and the value 16; use closes the Realm afterwards.
 */
package app.sync

import app.transactions.BookTransaction
import com.velrefen.draletra.repositories.BookRepository
import io.realm.Realm

class ClearBooksTask(private val bookRepository: BookRepository) {

    fun invoke() {
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction(BookTransaction(bookRepository, 16))
        }
    }

}
