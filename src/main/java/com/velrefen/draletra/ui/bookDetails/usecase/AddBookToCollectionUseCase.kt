package com.velrefen.draletra.ui.bookDetails.usecase

import com.velrefen.draletra.models.CollectionModel
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.repositories.BookRepository
import com.velrefen.draletra.repositories.CollectionRepository
import com.velrefen.draletra.ui.bookDetails.models.CollectionData
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class AddBookToCollectionUseCase(
    internal val collectionRepository: CollectionRepository,
    internal val bookRepository: BookRepository,
    private val dispatcher: CoroutineDispatcher,
) {

    /**
     * Runs on the injected dispatcher. Each book is put in the default collection of its state
     * (ids of the seeded collections: "0" To Read, "1" Reading, "2" Finished, "3" Do Not Finish),
     * creating a missing one, and taken out of the other three. The books are saved afterwards.
     */
    suspend fun createCollections(books: List<BookModel>, collectionData: CollectionData.Names) {
        withContext(dispatcher) {
            val collections = collectionRepository.fetchCollections()
            books.forEach { book ->
                val (collectionId, name) = when (book.bookState) {
                    BookModel.BookState.FINISHED -> "2" to collectionData.finished
                    BookModel.BookState.DO_NOT_FINISH -> "3" to collectionData.doNotFinish
                    BookModel.BookState.NOT_STARTED -> "0" to collectionData.toRead
                    else -> "1" to collectionData.reading
                }
                addBookToCollection(collections, book = book, collectionId = collectionId, name = name)
            }
            bookRepository.saveBooks(books)
        }
    }

    private suspend fun addBookToCollection(
        collections: List<CollectionModel>,
        book: BookModel,
        collectionId: String?,
        name: String,
    ) {
        var id = collectionId
        val collectionModel = collections.find { it.localId == id }
        if (collectionModel == null) {
            // No collection has this id, so one is created and saved under that id, or "3" if the
            // mapping has none.
            val newCollection = CollectionModel().also {
                it.localId = id ?: "3"
                it.name = name
            }
            // The new collection's id is the one added to the book below.
            id = newCollection.localId
            collectionRepository.saveCollection(newCollection)
        }
        // Removing this id and the other state ids, then adding, leaves exactly one state entry,
        // even if it was listed twice. Created collections are kept.
        book.collectionsId.removeAll { it in listOf("0", "1", "2", "3") }
        if (!book.collectionsId.contains(id)) {
            book.collectionsId.add(id)
        }
    }

    companion object {
        fun findCollectionId(
            list: List<CollectionModel>,
            collectionId: String,
            vararg collectionName: String,
        ): String? {
            // A match on id wins. Otherwise the first case-insensitive name match is used, or null
            // if neither matches.
            return list.firstOrNull { collectionModel ->
                collectionModel.localId == collectionId
            }?.localId ?: list.firstOrNull { collectionModel ->
                collectionName.any { collection ->
                    collectionModel.name.equals(collection, true)
                }
            }?.localId
        }
    }
}
