/*
 * Applies a quote change to a book and to Realm inside a write transaction, and the constructor
 * argument order picks the mode. (book, quote, realm) sets 1, which replaces or adds the quote,
 * and (realm, quote, book) sets 0, which removes it. Both paths clear the book's syncDate to 0 and
 * save the book with saveToRealm.
 */
package app.sync

import com.velrefen.draletra.saveToRealm
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.models.book.QuoteModel
import io.realm.Realm

internal class QuoteSyncTransaction private constructor(
    val mode: Int, val book: BookModel, val quote: QuoteModel, val realm: Realm,
) : Realm.Transaction {
    constructor(book: BookModel, quote: QuoteModel, realm: Realm) : this(1, book, quote, realm)
    constructor(realm: Realm, quote: QuoteModel, book: BookModel) : this(0, book, quote, realm)

    override fun execute(realm: Realm) {
        when (mode) {
            // 0: removes the quote from the realm and from the book
            0 -> {
                val query = this.realm.where(QuoteModel::class.java)
                query.equalTo("localId", quote.localId)
                query.findFirst()?.deleteFromRealm()
                book.syncDate = 0L
                book.quoteList.remove(quote)
                this.realm.saveToRealm(book)
            }
            // otherwise: replaces the quote with the same localId, or adds it
            else -> {
                book.syncDate = 0L
                // Matching is by localId, not object identity, so an edited copy replaces the
                // stored entry at its old position. An index of -1 means no match, and the quote
                // is appended.
                val index = book.quoteList.indexOfFirst { it.localId == quote.localId }
                if (index != -1)
                    book.quoteList[index] = quote
                else
                    book.quoteList.add(quote)
                this.realm.saveToRealm(book)

                this.realm.copyToRealmOrUpdate(quote)
            }
        }
    }
}
