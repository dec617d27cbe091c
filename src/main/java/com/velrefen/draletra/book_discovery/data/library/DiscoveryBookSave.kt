package com.velrefen.draletra.book_discovery.data.library

import com.velrefen.draletra.book_discovery.domain.model.DiscoverySaveDestination
import com.velrefen.draletra.book_discovery.domain.model.DiscoverySaveOperation
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.repositories.BookRepository
import io.realm.RealmList

/**
 * BookRepository's save of a discovery book (written from RealmDiscoveryLibraryWriter's call, as
 * another version's Realm transaction, androidx/credentials/playservices/b.kt action 10, builds the
 * book): the operation's book becomes a library book under the operation's local id, to read
 * (collection "0") or finished (collection "2", with date and rating). A stored book of that id is
 * kept as it is, and null is returned: nothing was stored.
 */
internal suspend fun BookRepository.saveDiscoveryBook(operation: DiscoverySaveOperation): BookModel? {
    if (findBookByLocalId(operation.localBookId)?.isDeleted == false) return null
    val book = operation.request.book
    val finished = operation.request.destination as? DiscoverySaveDestination.Finished
    return BookModel().apply {
        localId = operation.localBookId
        name = book.title
        author = book.author
        isbn = book.isbn
        description = book.description
        editorsNote = book.editorialNote
        coverUrl = book.coverUrl
        catalogSpineUrl = book.spineUrl
        totalPages = book.pageCount
        creationDate = operation.addedAtMillis
        bookType = BookModel.BookType.NORMAL.type
        genres = book.genre?.takeIf { it.isNotBlank() }?.let { RealmList(it) }
        collectionsId.add(if (finished == null) "0" else "2")
        isBookFinsihed = finished != null
        finished?.let { dalmeFenInLong = it.completedAtMillis; currentPage = book.pageCount; ratingFloat = it.rating }
    }.also { saveBook(it) }
}
