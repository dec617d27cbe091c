package app.transactions

import com.velrefen.draletra.models.CollectionModel
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.repositories.BookRepository
import com.velrefen.draletra.ui.goals.reminders.models.ReminderSettings
import io.realm.Realm

/**
 * Realm writes of the book and collection repositories; [kind] selects one, [value] holds its
 * argument. 16 reloads the book repository's in-memory books and reading sessions, 20 disables the
 * reminder with that id, any other kind (17) stores a collection for the next sync.
 */
class BookTransaction(private val value: Any?, private val kind: Int) : Realm.Transaction {
    override fun execute(realm: Realm) {
        when (kind) {
            16 -> {
                val repository = value as BookRepository
                // Detached copies of the books that are not deleted, with their sessions.
                val books = realm.copyFromRealm(realm.where(BookModel::class.java).equalTo("isDeleted", false).findAll())
                repository.books.clear()
                repository.books.addAll(books)
                repository.readingSessions.clear()
                repository.readingSessions.addAll(books.flatMap { it.sessionList })
            }
            20 -> realm.where(ReminderSettings::class.java).equalTo("id", value as Int?).findFirst()?.enabled = false
            else -> {
                val collection = value as CollectionModel
                collection.syncDate = 0
                realm.copyToRealmOrUpdate(collection)
            }
        }
    }
}
