/*
 * Runs one Realm write for an account's cloud sync, either saving downloaded books (mode 0) or
 * stamping sync dates after an upload (any other mode). Both paths check that the current Parse
 * user still matches accountId before and after their writes. A throw from execute makes Realm
 * cancel the transaction, so a user switch mid-write leaves nothing committed.
 */
package sync

import com.parse.ParseUser
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.models.book.ReadingSessionModel
import com.velrefen.draletra.network.datasource.LibraryUploadItem
import com.velrefen.draletra.network.datasource.SessionUploadSnapshot

import io.realm.Realm

class AccountSyncTransaction(
    val accountId: String,
    val mode: Int,
    val items: List<Any>,
) : Realm.Transaction {
    override fun execute(realm: Realm) {
        when (mode) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val downloadedBooks = items as List<BookModel>
                // Fails with IllegalStateException if the signed-in Parse user is not accountId,
                // or if nobody is signed in, since the null id never equals a String.
                check(ParseUser.getCurrentUser()?.objectId == accountId) {
                    "Download account changed"
                }
                downloadedBooks.forEach { downloadedBook ->
                    val existingBook = realm.where(BookModel::class.java)
                        .equalTo("localId", downloadedBook.localId)
                        .findFirst()
                    // Copies the spine URL, spine image name and lookup flag from the stored book
                    // onto the downloaded one, so the upsert below keeps these local fields
                    // instead of taking the downloaded values.
                    if (existingBook != null) {
                        downloadedBook.catalogSpineUrl = existingBook.catalogSpineUrl
                        downloadedBook.localSpineImageName = existingBook.localSpineImageName
                        downloadedBook.spineLookupDisabled = existingBook.spineLookupDisabled
                    }
                }
                // Upserts the whole list after the merge; books with no stored localId match go in
                // with their downloaded spine fields.
                realm.copyToRealmOrUpdate(downloadedBooks)
                // Checked again after the write so a user switch during the copy still aborts the
                // transaction.
                check(ParseUser.getCurrentUser()?.objectId == accountId) {
                    "Download account changed"
                }
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val uploadedItems = items as List<LibraryUploadItem>
                check(ParseUser.getCurrentUser()?.objectId == accountId) {
                    "Upload account changed"
                }
                uploadedItems.forEach { item ->
                    when (item) {
                        is LibraryUploadItem.Book -> {
                            // Items whose localId has no stored record are skipped.
                            realm.where(BookModel::class.java)
                                .equalTo("localId", item.localId)
                                .findFirst()
                                ?.let { book ->
                                    book.syncDate = if (item.payload.matches(book)) {
                                        System.currentTimeMillis()
                                    } else {
                                        0L
                                    }
                                }
                        }
                        is LibraryUploadItem.Session -> {
                            // Same rule for reading sessions: the uploaded snapshot must equal a
                            // fresh snapshot of the stored session.
                            realm.where(ReadingSessionModel::class.java)
                                .equalTo("localId", item.localId)
                                .findFirst()
                                ?.let { session ->
                                    session.syncDate =
                                        if (item.snapshot == SessionUploadSnapshot.fromModel(session)) {
                                            System.currentTimeMillis()
                                        } else {
                                            0L
                                        }
                                }
                        }
                    }
                }
                check(ParseUser.getCurrentUser()?.objectId == accountId) {
                    "Upload account changed"
                }
            }
        }
    }
}
