/*
 * Builds the list of collection cards. The first card is named by bookName and covers every stored
 * book. It is followed by one card per stored collection, showing the books filed under it.
 * fetchCollectionList loads both repositories once. findMatchingCollectionIds picks out the ids of
 * the three default lists by name, and buildCollectionItems uses those ids to mark which cards
 * cannot be removed.
 */
package com.velrefen.draletra.ui.collection.usecase

import com.velrefen.draletra.models.CollectionModel
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.repositories.BookRepository
import com.velrefen.draletra.repositories.CollectionRepository
import com.velrefen.draletra.trimmedBeforeComma
import com.velrefen.draletra.ui.bookDetails.models.CollectionData

class FetchCollectionListUseCase(
    private val collectionRepository: CollectionRepository,
    private val bookRepository: BookRepository
) {

    suspend fun fetchCollectionList(names: CollectionData.Names, bookName: String): MutableList<CollectionData.Collection> {
        val collections = mutableListOf<CollectionData.Collection>()
        val dbCollections = collectionRepository.fetchCollections()
        // Holds the reading, finished and to-read ids in that order; a slot stays null when no
        // collection has the matching name.
        val excludedRealIds = arrayOfNulls<String>(3)
        val books: MutableList<BookModel> = bookRepository.getAllBooks().toMutableList()

        val newBook = CollectionModel().apply {
            name = bookName
        }

        // The leading card previews at most three books, counts all of them and is never
        // removable; with 10 books it shows 3 and a count of 10.
        collections.add(CollectionData.Collection(
            newBook,
            books.take(3),
            books.size,
            false,
            false
        ))

        val ids = findMatchingCollectionIds(dbCollections, names)

        excludedRealIds[0] = ids.readingId
        excludedRealIds[1] = ids.finishedId
        excludedRealIds[2] = ids.toReadId

        buildCollectionItems(dbCollections, books, collections, excludedRealIds.toList())

        return collections
    }

    private fun findMatchingCollectionIds(
        dbCollections: MutableList<CollectionModel>,
        names: CollectionData.Names
    ): CollectionData.Ids {
        // Matching ignores case, and the first hit wins when names repeat; every stored collection
        // needs a non-null name, since !! throws on null.
        val reading = dbCollections.firstOrNull { it.name!!.equals(names.reading, ignoreCase = true) }
        val finished = dbCollections.firstOrNull { it.name!!.equals(names.finished, ignoreCase = true) }
        // The to-read slot accepts either of two names, so a collection named like
        // names.wantToRead also fills it.
        val toRead = dbCollections.firstOrNull {
                it.name!!.equals(names.toRead, ignoreCase = true) || it.name!!.equals(names.wantToRead, ignoreCase = true)
        }

        return  CollectionData.Ids(reading?.localId, finished?.localId, toRead?.localId, null)
    }

    private fun buildCollectionItems(
        dbCollections: MutableList<CollectionModel>,
        books: MutableList<BookModel>,
        collections: MutableList<CollectionData.Collection>,
        excludedRealIds: List<String?>
    ) {
        for (model in dbCollections) {
            val filteredBooks = mutableListOf<BookModel>()

            // Each collection scans every book, so the work grows with collections times books.
            for (book in books) {
                // Entries for which trimmedBeforeComma gives null are dropped before the id check.
                val bookCollectionIds = book.collectionsId.mapNotNull { it.trimmedBeforeComma() }

                if (bookCollectionIds.contains(model.localId)) {
                    filteredBooks.add(book)
                }
            }

            val collectionItem = CollectionData.Collection(
                collectionModel = model,
                books = filteredBooks.take(3),
                bookCount = filteredBooks.size,
                isRemovable = !excludedRealIds.contains(model.localId),
                isEditMode = false,
            )

            collections.add(collectionItem)
        }
    }
}
