/*
 * Supplies the shelf's library snapshot, which holds books and collections read from Realm and
 * turned into domain models. The snapshot is a CachedSnapshot of the change observer. It joins the
 * observer's list on the handler thread at construction, so each Realm change bumps its version,
 * clears its cached value and makes observers recompute it. Records that are deleted or have a
 * null or blank local id are skipped, and only the first record for each id is kept.
 */
package com.velrefen.draletra.bookshelf.data.library

import com.velrefen.draletra.bookshelf.domain.model.ShelfLibrarySnapshot
import com.velrefen.draletra.bookshelf.domain.model.ShelfBook
import com.velrefen.draletra.bookshelf.domain.model.ShelfBookStatus
import com.velrefen.draletra.bookshelf.domain.model.ShelfBookType
import com.velrefen.draletra.bookshelf.domain.model.ShelfCollection
import com.velrefen.draletra.bookshelf.domain.model.ShelfCollectionKind
import com.velrefen.draletra.models.CollectionModel
import com.velrefen.draletra.models.book.BookModel
import io.realm.Realm

/**
 * With spineDir null, each book's spine reference falls back to catalogSpineUrl, even when a local
 * spine image name is stored.
 */
class RealmShelfLibraryDataSource(
    val changeObserver: RealmChangeObserver,
    private val mapper: ShelfLibraryMapper,
    /** Where a book's own spine photo (BookModel.localSpineImageName) is kept. */
    private val spineDir: java.io.File? = null,
) {
    /**
     * Bound to the private snapshot function below, which only runs through observe or
     * awaitSnapshot on the handler thread.
     */
    val snapshot: RealmChangeObserver.CachedSnapshot<ShelfLibrarySnapshot> =
        changeObserver.CachedSnapshot(::snapshot)

    // Registers the snapshot with the observer on its handler thread
    init {
        // post returns false once the handler thread's looper has quit, so building this after the
        // observer is closed throws IllegalStateException.
        check(changeObserver.handler.post {
            changeObserver.snapshots.add(snapshot)
        })
    }

    // The library's books and collections as the shelf reads them. Deleted or id-less records are
    // left out; a collection's kind follows the seeded ids ("0" To Read, "1" Reading, "2" Finished,
    // "3" Do Not Finish); the user's own collections are custom.
    private fun snapshot(realm: Realm): ShelfLibrarySnapshot = ShelfLibrarySnapshot(
        books = realm.where(BookModel::class.java).findAll()
            .filter { !it.isDeleted && !it.localId.isNullOrBlank() }.distinctBy { it.localId }
            .map { book ->
                ShelfBook(
                    id = book.localId!!, title = book.name.orEmpty(), author = book.author.orEmpty(),
                    collectionIds = book.collectionsId.filterNotNull().toSet(),
                    status = when {
                        // Status is decided top down: finished, then abandoned (either flag), then
                        // reading when currentPage is above zero or any session exists, else
                        // unstarted. For example, a finished book also marked do-not-finish is
                        // FINISHED, and page 0 with one session is READING.
                        book.isBookFinsihed -> ShelfBookStatus.FINISHED
                        book.isBookAbandoned || book.doNotFinish -> ShelfBookStatus.ABANDONED
                        (book.currentPage ?: 0) > 0 || book.sessionList.isNotEmpty() -> ShelfBookStatus.READING
                        else -> ShelfBookStatus.UNSTARTED
                    },
                    type = when {
                        // Either the audiobook flag or the stored type marks an audiobook; any
                        // type other than audiobook or ebook counts as PHYSICAL.
                        book.isAudioBook || book.bookType == BookModel.BookType.AUDIOBOOK.type -> ShelfBookType.AUDIOBOOK
                        book.bookType == BookModel.BookType.EBOOK.type -> ShelfBookType.EBOOK
                        else -> ShelfBookType.PHYSICAL
                    },
                    pages = book.totalPages, addedAtMillis = book.creationDate ?: 0L, finishedAtMillis = book.finishDateTimeStamp.takeIf { it != 0L },
                    coverReference = "library-" + book.localId, spineReference = book.localSpineImageName?.takeIf { it.isNotBlank() && spineDir != null }?.let { android.net.Uri.fromFile(java.io.File(spineDir, it)).toString() } ?: book.catalogSpineUrl, coverAspectRatio = 0.0,
                    isbn = book.isbn, spineLookupDisabled = book.spineLookupDisabled, currentPage = book.currentPage,
                    startedAtMillis = book.bookStartDateInLong, guid = null, addedDateSeconds = (book.creationDate ?: 0L) / 1000.0,
                )
            },
        collections = realm.where(CollectionModel::class.java).findAll()
            .filter { !it.isDeleted && !it.localId.isNullOrBlank() }.distinctBy { it.localId }
            .map { ShelfCollection(it.localId!!, it.name.orEmpty(), it.localId!!.toIntOrNull()?.takeIf { id -> id in 0..3 }?.let(ShelfCollectionKind.entries::get) ?: ShelfCollectionKind.CUSTOM) },
    )
}
