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
     * Runs on the injected dispatcher. Every mapping is applied, creating missing collections. The
     * book is changed in place and is not saved here.
     */
    suspend operator fun invoke(collections: List<CollectionModel>, collectionData: CollectionData.Names) {
        withContext(dispatcher) {
            CollectionModel.COLLECTION_NAME_MAPPING.forEach { mapping ->
                addBookToCollection(
                    collections,
                    book = collectionData.book,
                    collectionIds = mapping,
                    name = mapping.collectionName
                )
            }
        }
    }

    private suspend fun addBookToCollection(
        collections: List<CollectionModel>,
        book: BookModel,
        collectionIds: CollectionData.Ids,
        name: String,
    ) {
        val collectionModel = collections.find { it.getLocalId() == collectionIds.collectionId }
        if (collectionModel == null) {
            // No collection has this id, so one is created and saved under that id, or "3" if the
            // mapping has none.
            val newCollection = CollectionModel().also {
                it.setLocalId(collectionIds.collectionId ?: "3")
                it.setName(name)
            }
            // Writes the id back into the mapping entry, so it is non-null when added to the book
            // below.
            collectionIds.collectionId = newCollection.getLocalId()
            collectionRepository.saveCollection(newCollection)
        }
        // Removing and then adding leaves exactly one entry for this id, even if it was listed
        // twice.
        book.collectionsId.removeAll { it == collectionIds.collectionId }
        if (!book.collectionsId.contains(collectionIds.collectionId)) {
            book.collectionsId.add(collectionIds.collectionId)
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
                collectionModel.getLocalId() == collectionId
            }?.getLocalId() ?: list.firstOrNull { collectionModel ->
                collectionName.any { collection ->
                    collectionModel.getName().equals(collection, true)
                }
            }?.getLocalId()
        }
    }
}
