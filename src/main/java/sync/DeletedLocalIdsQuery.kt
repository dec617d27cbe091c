package sync

import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.models.book.ReadingSessionModel
import io.realm.Realm

/**
 * Collects the local ids of books and reading sessions that are not marked deleted.
 * Each id is paired with `true` for a book and `false` for a reading session;
 * sessions come first, followed by books that have a local id.
 */
internal class DeletedLocalIdsQuery(
    private val includeDeleted: Boolean,
) {
    suspend fun run(): Any? {
        val realm = Realm.getDefaultInstance()
        try {
            val bookQuery = realm.where(BookModel::class.java).equalTo("isDeleted", false)
            val sessionQuery = realm.where(ReadingSessionModel::class.java).equalTo("isDeleted", false)
            // Both queries get the same extra filter, only when includeDeleted is false.
            if (!includeDeleted) {
                bookQuery.equalTo("syncDate", 0L)
                sessionQuery.equalTo("syncDate", 0L)
            }
            val books = bookQuery.findAll()
            val sessions = sessionQuery.findAll()
            // Books without a localId are dropped; sessions are not filtered that way.
            return sessions.map { false to it.localId }.plus(
                books.mapNotNull { b -> b.localId?.let { true to it } },
            )
        } finally {
            // Closing is fine here because the result holds extracted values, not live Realm
            // results.
            realm.close()
        }
    }
}

/** Suspending predicate that returns the given boolean unchanged. */
internal class BooleanPassThrough {
    suspend fun run(value: Boolean): Boolean = value
}
