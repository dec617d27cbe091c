/*
 * Applies one MainGridUserEvent to MainGridViewModel. A saved session or rating goes through the
 * view model's use cases and is followed by reload. A collection change or sort edits the current
 * item list in place and posts it as a new ItemsFetched state. Other event types do nothing.
 */
package com.velrefen.draletra.ui.main.grid

import com.velrefen.draletra.ui.main.carousel.usecase.SaveSessionLambda
import com.velrefen.draletra.ui.main.grid.models.MainGridBook
import com.velrefen.draletra.ui.main.grid.models.MainGridCollectionFilter
import com.velrefen.draletra.ui.main.grid.models.MainGridUserEvent

class MainGridUserEventHandler(
    private val event: MainGridUserEvent,
    private val viewModel: MainGridViewModel,
) {

    suspend fun handle() {
        // Event types without a branch fall through to the empty else.
        when (event) {
            is MainGridUserEvent.SaveSession -> {
                val saveSession = viewModel.saveSession
                val collectionNames = viewModel.getCollectionNames()

                // A connected device also syncs the new session to the server.
                SaveSessionLambda(
                    saveSessionUseCase = saveSession,
                    bookModel = event.book,
                    numberOfPages = event.pages,
                    readTime = event.sessionDuration,
                    startDate = event.sessionDate,
                    collectionNames = collectionNames,
                    addToCollection = event.isInternetAvailable,
                    bookLocalId = event.book.localId,
                )()
                // Runs only after the save call returns, so the refreshed grid can include the new
                // session.
                viewModel.reload()
            }

            is MainGridUserEvent.BookRated -> {
                val collectionNames = viewModel.getCollectionNames()
                viewModel.rateBook.rateBook(
                    book = event.book,
                    rating = event.rating,
                    ratings = event.ratings,
                    names = collectionNames
                )
                viewModel.reload()
            }

            is MainGridUserEvent.CollectionChanged -> {
                val collection = event.collectionModel
                // Picking no collection while none is selected does nothing.
                if (collection == null && viewModel.selectedCollection == null) return
                // Picking a collection with the same localId as the selected one also does
                // nothing, so no reload and no saved default.
                if (collection?.localId == viewModel.selectedCollection?.localId) return

                // Set before the filter row is built, because that row reads selectedCollection.
                viewModel.selectedCollection = collection

                val currentList = viewModel.getItems()
                // Only books and the filter row are dropped; the filter row is then appended and
                // the new books follow it at the end of the list.
                currentList.removeAll { it is MainGridBook || it is MainGridCollectionFilter }

                val books = viewModel.loadItems()

                currentList.add(
                    MainGridCollectionFilter(
                        selectedCollection = viewModel.selectedCollection,
                        allCollections = viewModel.filterCollections
                    )
                )
                currentList.addAll(books)

                // Stores the chosen collection's localId as the default, or null when the
                // selection was cleared.
                viewModel.changeDefaultCollection(viewModel.selectedCollection?.localId)
                viewModel.mutableState.postValue(MainGridViewModel.MainGridState.ItemsFetched(currentList))
            }

            is MainGridUserEvent.SortBooks -> {
                // Filters are saved before loadItems is called.
                viewModel.saveBookFilters(event.filterModel)

                val currentList = viewModel.getItems()
                val newBooks = viewModel.loadItems()

                // Only book rows are swapped; header, collection and other rows keep their place,
                // and the new books go at the end.
                currentList.removeAll { it is MainGridBook }
                currentList.addAll(newBooks)

                viewModel.mutableState.postValue(MainGridViewModel.MainGridState.ItemsFetched(currentList))
            }

            else -> {}
        }
    }
}
