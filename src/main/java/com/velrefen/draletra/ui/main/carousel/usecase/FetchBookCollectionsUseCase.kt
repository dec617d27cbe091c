/*
 * Turns a book's collectionsId into a comma-separated list of collection names, matching each id
 * with toLocalId against the repository's collections by localId. Duplicate ids are dropped and
 * unmatched ids are skipped, so a book whose ids all miss gets an empty string. A book with no ids
 * gets NO_COLLECTIONS.
 */
package com.velrefen.draletra.ui.main.carousel.usecase

import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.repositories.CollectionRepository
import com.velrefen.draletra.toLocalId

class FetchBookCollectionsUseCase {

    private val repositoryByLazy: Lazy<CollectionRepository> = lazy { CollectionRepository }

    companion object {
        private const val DEFAULT_COLLECTION = "NO_COLLECTIONS"
    }

    private fun getRepository(): CollectionRepository {
        return repositoryByLazy.value
    }

    suspend fun fetchCollectionNames(bookModel: BookModel): String {
        val allCollections = getRepository().fetchCollections(false)
        return if (bookModel.collectionsId.size > 0) {
            bookModel.collectionsId.toList().distinct().mapNotNull { id ->
                allCollections.firstOrNull { it.localId == id.toLocalId() }?.name
            }.joinToString(separator = ", ")
        } else {
            DEFAULT_COLLECTION
        }
    }
}
