/*
 * Builds the item list for the main grid: three collection tiles for read, reading and wishlist,
 * then a filter item holding the selected collection and all collections. A header is added first
 * when any collection exists. Each tile's collection is found by a case-insensitive name match
 * against localized strings, with a fixed position in the repository list as the fallback. Its
 * books are those whose ids, each cut with trimmedBeforeComma, include that collection's localId.
 * The books come from the constructor and are copied on each fetch.
 */
package com.velrefen.draletra.ui.main.grid.usecase

import android.content.Context
import com.velrefen.draletra.R
import com.velrefen.draletra.models.CollectionModel
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.repositories.BookRepository
import com.velrefen.draletra.repositories.CollectionRepository
import com.velrefen.draletra.trimmedBeforeComma
import com.velrefen.draletra.ui.main.grid.models.MainGridCollection
import com.velrefen.draletra.ui.main.grid.models.MainGridCollectionFilter
import com.velrefen.draletra.ui.main.grid.models.MainGridCollectionsHeader
import com.velrefen.draletra.ui.main.grid.models.MainGridItemViewType

class FetchMainGridCollections(private val books: List<BookModel>, private val collectionRepository: CollectionRepository) {

    suspend fun fetchMainGridCollections(
        context: Context,
        selectedCollection: CollectionModel?,
    ): MutableList<MainGridItemViewType> {

        val allBooks = books.toList()
        val collections = collectionRepository.fetchCollections()
        val list = buildGridCollections(context, collections, allBooks, selectedCollection)

        // With no collections the header is left out, but the three tiles and the filter are still
        // returned, with null collections.
        if (collections.isNotEmpty()) {
            list.add(0, MainGridCollectionsHeader())
        }
        return list
    }

    private fun buildGridCollections(
        context: Context,
        collections: List<CollectionModel>,
        allBooks: List<BookModel>,
        selectedCollection: CollectionModel?,
    ): MutableList<MainGridItemViewType> {
        // The fallbacks are positions 0, 1 and 2, so an unnamed list of collections fills the
        // read, reading and wishlist tiles in list order.
        val read = getReadCollection(context, collections)
        val reading = getReadingCollection(context, collections)
        val wishlist = getWishlistCollection(context, collections)

        val readBooks = filterBooksByCollection(allBooks, read?.localId)
        val readingBooks = filterBooksByCollection(allBooks, reading?.localId)
        val wishlistBooks = filterBooksByCollection(allBooks, wishlist?.localId)

        // Each tile gets at most its first three books plus the full count; for example, 5
        // matching books give 3 previews and a count of 5.
        return mutableListOf(
            MainGridCollection(readBooks.take(3), read, readBooks.size),
            MainGridCollection(readingBooks.take(3), reading, readingBooks.size),
            MainGridCollection(wishlistBooks.take(3), wishlist, wishlistBooks.size),
            MainGridCollectionFilter(selectedCollection, collections)
        )
    }

    private fun getWishlistCollection(
        context: Context,
        collections: List<CollectionModel>
    ): CollectionModel? {
        // With only two collections and no name match, getOrNull(2) returns null and the wishlist
        // tile has no collection.
        return collections.firstOrNull { it.name.equals(context.getString(R.string.wishlist_main_page), ignoreCase = true) }
            ?: collections.getOrNull(2)
    }

    private fun getReadingCollection(
        context: Context,
        collections: List<CollectionModel>
    ): CollectionModel? {
        return collections.firstOrNull { it.name.equals(context.getString(R.string.reading_main_page), ignoreCase = true) }
            ?: collections.getOrNull(1)
    }

    private fun getReadCollection(
        context: Context,
        collections: List<CollectionModel>
    ): CollectionModel? {
        return collections.firstOrNull {
            // Either of two localized names marks the read collection, and the first collection
            // matching either one wins.
            it.name.equals(context.getString(R.string.read_book_topic), ignoreCase = true) ||
                    it.name.equals(context.getString(R.string.read_main_page), ignoreCase = true)
        } ?: collections.getOrNull(0)
    }

    private fun filterBooksByCollection(
        books: List<BookModel>,
        collectionLocalId: String?
    ): List<BookModel> {
        // Books keep their original order, and a book in several collections can appear in several
        // tiles.
        return books.filter { book ->
            book.collectionsId.toLocalIds().contains(collectionLocalId)
        }
    }

    private fun List<String>.toLocalIds() = map { it.trimmedBeforeComma() }
}
