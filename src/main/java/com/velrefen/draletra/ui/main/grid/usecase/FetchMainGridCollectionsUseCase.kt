/*
 * Supplies the main grid's collection list, plus the helper that keeps only the books belonging to
 * one collection. Each invoke call loads the accessible books afresh and hands them, with the
 * repository, to FetchMainGridCollections, which builds the result for the selected collection.
 * FetchMainGridBooks also uses filterByCollectionId.
 */
package com.velrefen.draletra.ui.main.grid.usecase

import android.content.Context
import com.velrefen.draletra.models.CollectionModel
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.trimmedBeforeComma
import com.velrefen.draletra.repositories.CollectionRepository
import com.velrefen.draletra.ui.myBooks.usecase.FetchAccessibleBooksUseCase
import kotlinx.coroutines.CoroutineDispatcher

class FetchMainGridCollectionsUseCase(
    private val context: Context,
    private val fetchAccessibleBooks: FetchAccessibleBooksUseCase,
    private val collectionRepository: CollectionRepository,
    val dispatcher: CoroutineDispatcher
) {
    suspend operator fun invoke(selectedCollection: CollectionModel?) =
        FetchMainGridCollections(fetchAccessibleBooks(), collectionRepository).fetchMainGridCollections(context, selectedCollection)

    companion object {
        fun filterByCollectionId(
            collectionId: String,
            list: List<BookModel>
        ): ArrayList<BookModel> {
            val filteredBooks = ArrayList<BookModel>()
            list.forEach { book ->
                val collectionsId = book.collectionsId
                // A book whose collection ids are null or empty is skipped and never matches.
                if (collectionsId.isNullOrEmpty()) return@forEach
                for (id in collectionsId) {
                    // Only the stored id goes through trimmedBeforeComma; collectionId is compared
                    // exactly as given.
                    if (id.trimmedBeforeComma() == collectionId) {
                        filteredBooks.add(book)
                        // The loop breaks at the first match, so a book that lists the same id
                        // twice is added only once.
                        break
                    }
                }
            }
            // Books keep their input order, and an empty input list yields an empty result.
            return filteredBooks
        }
    }
}
