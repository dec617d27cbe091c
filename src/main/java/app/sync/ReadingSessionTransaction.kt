/*
 * Realm write that either removes a reading session from its book or stores the session and the
 * book; the constructor chosen fixes which one runs. Both branches write through the Realm given
 * at construction, not the one execute receives.
 */
package app.sync

import collections.ListUtils
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.models.book.ReadingSessionModel
import com.velrefen.draletra.saveToRealm
import io.realm.ImportFlag
import io.realm.Realm

class ReadingSessionTransaction : Realm.Transaction {
    // 0: remove the session from the book, otherwise store the session and the book
    val kind: Int
    val realm: Realm
    val book: BookModel
    val session: ReadingSessionModel

    /**
     * Book-first argument order selects the removal branch.
     */
    constructor(book: BookModel, session: ReadingSessionModel, realm: Realm) {
        this.kind = 0
        this.book = book
        this.session = session
        this.realm = realm
    }

    /**
     * Realm-first argument order selects the store branch.
     */
    constructor(realm: Realm, session: ReadingSessionModel, book: BookModel) {
        this.kind = 1
        this.realm = realm
        this.session = session
        this.book = book
    }

    override fun execute(realm: Realm) {
        when (kind) {
            0 -> {
                book.sessionList?.let { sessions ->
                    ListUtils.removeMatching(sessions) { it.localId == session.localId }
                }
                // currentPage becomes the sum of numberOfPages over the remaining sessions, e.g.
                // 20 and 35 give 55.
                var totalPages = 0
                val sessionList = book.sessionList
                for (sessionItem in sessionList) {
                    totalPages += sessionItem.numberOfPages
                }
                book.currentPage = totalPages
                book.syncDate = 0L
                if (book.isAudioBook) {
                    val currentTime = book.currentAudioBookTime
                    // The deleted session's readTime is taken off, e.g. 3600 minus 600 gives 3000;
                    // a null readTime subtracts 0, and a null current time stays null.
                    book.currentAudioBookTime = if (currentTime != null) {
                        val sessionReadTime = session.readTime ?: 0L
                        currentTime - sessionReadTime
                    } else {
                        null
                    }
                }
                this.realm.saveToRealm(book)
                // Only the first stored session with that localId is deleted.
                this.realm.where(ReadingSessionModel::class.java)
                    .equalTo("localId", session.localId)
                    .findFirst()
                    ?.deleteFromRealm()
            }
            else -> {
                this.realm.copyToRealmOrUpdate(session, *arrayOf<ImportFlag>())
                this.realm.saveToRealm(book)
            }
        }
    }
}
