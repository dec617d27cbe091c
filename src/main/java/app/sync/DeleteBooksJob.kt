/*
 * For each book id, queues a BookParse sync and then runs a RealmInterceptor4 transaction that
 * shares changedIds, all on one default Realm that is closed after the loop.
 */
package app.sync

import app.transactions.RealmInterceptor4
import com.velrefen.draletra.models.parse.BookParse
import com.velrefen.draletra.repositories.BookRepository
import io.realm.Realm

class DeleteBooksJob(
    val bookIds: List<String>,
    val repository: BookRepository,
    val changedIds: LinkedHashSet<String>,
) {
    suspend fun execute() {
        Realm.getDefaultInstance().use { realm ->
            for (bookId in bookIds) {
                repository.enqueueParseSync(BookParse::class.java, bookId)
                realm.executeTransaction(RealmInterceptor4(3, bookId, changedIds))
            }
        }
    }
}
