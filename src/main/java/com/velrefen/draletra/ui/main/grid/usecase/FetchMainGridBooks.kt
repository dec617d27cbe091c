/*
 * Produces the main grid's book cells. It loads the accessible books, narrows them to one
 * collection with the collections use case's id filter, passes them to the shared book sorter with
 * the filter model, and wraps each result as a grid item.
 */
package com.velrefen.draletra.ui.main.grid.usecase

import com.velrefen.draletra.ui.main.carousel.usecase.BookSorterUseCase
import com.velrefen.draletra.ui.myBooks.usecase.FetchAccessibleBooksUseCase
import kotlinx.coroutines.CoroutineDispatcher
import com.velrefen.draletra.models.CollectionModel
import com.velrefen.draletra.models.FilterModel
import com.velrefen.draletra.ui.main.grid.models.MainGridBook
import com.velrefen.draletra.ui.main.grid.models.MainGridItemViewType

class FetchMainGridBooks(
    private val bookSorter: BookSorterUseCase,
    private val fetchAccessibleBooks: FetchAccessibleBooksUseCase,
    val dispatcher: CoroutineDispatcher
) {
    /** The grid's book cells: the accessible books of the selected collection (all without one), filtered and sorted. */
    suspend operator fun invoke(filter: FilterModel, collection: CollectionModel?): List<MainGridItemViewType> {
        val books = fetchAccessibleBooks()
        // When the collection or its localId is null, no filter is applied and every accessible
        // book is kept. A collection that matches no book yields an empty grid.
        val inCollection = collection?.localId?.let { FetchMainGridCollectionsUseCase.filterByCollectionId(it, books) } ?: books
        // The sorter decides both which books survive the filter model and their order, and each
        // surviving book becomes one MainGridBook cell.
        return bookSorter(inCollection, filter, "", null).map { MainGridBook(it) }
    }
}
