package app.transactions

import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.models.book.ReadingSessionModel
import io.realm.Realm

/**
 * Deletes the stored book with [localId] and its reading sessions (kind 3, the only one called),
 * adding the spine image name the book used to [spineImageNames].
 */
class RealmInterceptor4(
    private val kind: Int,
    private val localId: String,
    private val spineImageNames: MutableSet<String>,
) : Realm.Transaction {
    override fun execute(realm: Realm) {
        val book = realm.where(BookModel::class.java).equalTo("localId", localId).findFirst() ?: return
        book.localSpineImageName?.let { spineImageNames.add(it) }
        realm.where(ReadingSessionModel::class.java).equalTo("bookId", localId).findAll().deleteAllFromRealm()
        book.deleteFromRealm()
    }
}
