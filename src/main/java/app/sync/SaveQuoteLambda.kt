/*
 * Saves a quote for a book found by local id: it fills in the quote's book id, local id, sync date
 * and added date, then runs QuoteSyncTransaction in the default Realm.
 */
package app.sync

import com.velrefen.draletra.models.book.QuoteModel
import com.velrefen.draletra.repositories.BookRepository
import io.realm.Realm
import java.util.Date

class SaveQuoteLambda(
    private val repository: BookRepository,
    private val bookId: String,
    private val quote: QuoteModel,
) {

    suspend operator fun invoke(): Unit? {
        // If no book is found, the result is null and the quote is left unchanged.
        val book = repository.findBookByLocalId(bookId) ?: return null
        return Realm.getDefaultInstance()?.use { realm ->
            quote.bookId = bookId
            // An empty local id is replaced by the current epoch milliseconds as text, while an
            // existing id is kept.
            if (quote.localId.isEmpty()) {
                quote.localId = Date().time.toString()
            }
            quote.syncDate = 0L
            if (quote.dateAdded == null) {
                quote.dateAdded = Date().time
            }
            realm.executeTransaction(QuoteSyncTransaction(book, quote, realm))
        }
    }
}
