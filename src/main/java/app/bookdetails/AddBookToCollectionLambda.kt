/*
 * Sets each book's default collection membership from its state by fetching the collection list
 * once, resolving the four default ids through findCollectionId, and then editing each book's
 * collectionsId in place. The READING or PENDING_FINISH, FINISHED and NOT_STARTED branches first
 * strip the other default ids with a CollectionMembershipFilter, then add their own id only if it
 * is absent, so running this again leaves one entry. DO_NOT_FINISH books go through
 * addBookToCollection instead, and after the loop the whole list is passed to
 * bookRepository.deleteBooks.
 */
package app.bookdetails

import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.ui.bookDetails.models.CollectionData
import com.velrefen.draletra.ui.bookDetails.usecase.AddBookToCollectionUseCase

// Moves each book into the default collection that matches its reading state.
internal suspend fun AddBookToCollectionUseCase.addBooksToCollections(
    names: CollectionData.Names,
    books: List<BookModel>,
) {
    // Fetched once, so all four id lookups and the DO_NOT_FINISH branch work from the same
    // collection list.
    val collections = collectionRepository.fetchCollections()
    val ids = CollectionData.Ids(
        readingId = findCollectionId(collections, "1", names.readingName),
        finishedId = findCollectionId(collections, "2", names.finishedName),
        notStartedId = findCollectionId(collections, "0", names.notStartedName, names.notStartedAltName),
        doNotFinishId = findCollectionId(collections, "3", names.doNotFinishName),
    )

    books.forEach { book ->
        when (book.bookState) {
            BookModel.BookState.READING, BookModel.BookState.PENDING_FINISH -> {
                // Type 1 removes the finished, not-started and do-not-finish ids, compared after
                // normalizeId, so only the reading default can remain; the contains check then
                // prevents a duplicate.
                book.collectionsId.removeAll(CollectionMembershipFilter(ids, 1))
                if (book.collectionsId.contains(ids.readingId).not()) {
                    book.collectionsId.add(ids.readingId)
                }
            }
            BookModel.BookState.FINISHED -> {
                // Type 2 removes the reading, not-started and do-not-finish ids before the
                // finished id is added.
                book.collectionsId.removeAll(CollectionMembershipFilter(ids, 2))
                if (book.collectionsId.contains(ids.finishedId).not()) {
                    book.collectionsId.add(ids.finishedId)
                }
            }
            BookModel.BookState.NOT_STARTED -> {
                // Type 3 falls to the filter's else branch, removing the finished, reading and
                // do-not-finish ids.
                book.collectionsId.removeAll(CollectionMembershipFilter(ids, 3))
                if (book.collectionsId.contains(ids.notStartedId).not()) {
                    book.collectionsId.add(ids.notStartedId)
                }
            }
            BookModel.BookState.DO_NOT_FINISH -> addBookToCollection(
                collections = collections,
                book = book,
                defaultCollectionsId = ids,
                doNotFinishName = names.doNotFinishName,
            )
        }
    }
    bookRepository.deleteBooks(books)
}
