package app.sync

import com.velrefen.draletra.models.book.ThoughtModel
import com.velrefen.draletra.repositories.BookRepository
import io.realm.Realm
import transactions.RealmWriteTransaction

suspend fun saveThought(repository: BookRepository, bookId: String, thought: ThoughtModel): Unit? {
    // An unknown bookId returns null before any realm is opened; success returns Unit.
    val book = repository.findBookByLocalId(bookId) ?: return null
    Realm.getDefaultInstance().use { realm ->
        realm.executeTransaction(RealmWriteTransaction(9, realm, thought, book, bookId))
    }
    return Unit
}
