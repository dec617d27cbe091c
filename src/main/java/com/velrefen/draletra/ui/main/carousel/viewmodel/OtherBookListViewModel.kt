package com.velrefen.draletra.ui.main.carousel.viewmodel

// The first commit's body of BookListViewModel.reloadBooks, written against another version's
// book list states (Loading, ReplaceForRandom, NoBookResult), FilterModel.selectedCollection, the
// sync check and pull-to-refresh analytics, which this version has none of. Left out of the
// build (README); BookListViewModel.kt loads through BookListStateUpdater.
class OtherBookListViewModel {
    /**
     * Nothing is loaded until filters have been set.
     */
    fun reloadBooks() {
        if (filters == null) {
            return
        }
        launchBooksUpdate {
            // Reads the var again inside the coroutine and binds it to a local, so the checks
            // below see one stable non-null value.
            val filters = filters ?: return@launchBooksUpdate
            publishState(
                when {
                    // A search or one of the empty-collection placeholders shows Loading.
                    // Otherwise the list is marked for random replacement.
                    searchText.isNotEmpty() -> BookListState.Loading
                    filters.selectedCollection == CollectionModel.collectionListEmpty ||
                        filters.selectedCollection == "emptyCollectionForFiltering" -> BookListState.Loading
                    else -> BookListState.ReplaceForRandom
                },
            )

            // When no sync is due, the collection is rebuilt from cache instead of fetching. The
            // TBR collection always fetches.
            if (!shouldSyncUseCase() && filters.selectedCollection != "tbrCollection") {
                analytics.pullToRefresh(binged = false)
                changeDefaultCollectionUseCase(useCache = true)
                return@launchBooksUpdate
            }

            // Fetching runs on the IO dispatcher, off the main thread.
            val fetchedBooks = withContext(Dispatchers.IO) {
                fetchAccessibleBooksUseCase()
            }

            if (fetchedBooks.isEmpty()) {
                publishState(BookListState.NoBookResult)
            } else {
                // The first fetched book becomes the selected one.
                selectedBook = fetchedBooks.first()
                books = fetchedBooks - selectedBook!!
                publishState(fetchedBooks.withSelectedBook())
            }
            analytics.pullToRefresh(books.isEmpty())
        }
    }
}
