/*
 * Handles one main-screen user event for the book list view model. SortBooks and
 * FilterBooksByCollection first set view-model fields synchronously. Each then launches a books
 * update that sorts the accessible books and publishes the resulting BookListState. AddBook does
 * nothing here.
 */
package app.bookdetails2

import com.velrefen.draletra.ui.main.carousel.models.BookListState
import com.velrefen.draletra.ui.main.carousel.models.MainScreenUserEvents
import com.velrefen.draletra.ui.main.carousel.viewmodel.BookListViewModel
import kotlinx.coroutines.sync.withLock

class UserEventHandler(private val events: MainScreenUserEvents, private val viewModel: BookListViewModel) {
    fun handle() {
        when (events) {
            is MainScreenUserEvents.SortBooks -> {
                // Stored before launching so later collection filtering sorts with this filter
                // too.
                viewModel.filterModel = events.filterModel
                viewModel.launchBooksUpdate {
                    val sorted = viewModel.sorterUseCase(
                        viewModel.fetchAccessibleBooksUseCase(),
                        events.filterModel, viewModel.searchText, viewModel.selectedBook
                    )

                    // Saving follows sorting, so if sorting throws the filters are not saved.
                    viewModel.saveFiltersUseCase.saveFilters(events.filterModel)

                    // An empty result maps to Empty here, whereas the collection branch maps it to
                    // EmptyCollection.
                    val newState = if (sorted.isEmpty()) BookListState.Empty else BookListState.Books(sorted, true)
                    viewModel.publishState(newState)
                }
            }

            // AddBook: the other version's completed-event pair stands in OtherUserEventHandler.kt (README).
            is MainScreenUserEvents.AddBook -> {}

            is MainScreenUserEvents.FilterBooksByCollection -> {
                val identifier = events.collectionId
                // Captured before launching so the update uses the book selected when the event
                // arrived.
                val selected = viewModel.selectedBook
                // The collection id is stored as searchText, which the sorter below receives as
                // its search argument.
                viewModel.searchText = identifier
                viewModel.launchBooksUpdate {
                    if (selected != null) {
                        // Only the default-book change runs under stateMutex.
                        viewModel.stateMutex.withLock {
                            viewModel.changeDefaultBookUseCase.changeDefaultBook(selected)
                        }
                    }
                    viewModel.changeDefaultCollectionUseCase(identifier)

                    // Requires filterModel to be set already, for example by SortBooks; otherwise
                    // the !! throws inside the launched update.
                    var newState: BookListState =
                        viewModel.sorterUseCase(viewModel.fetchAccessibleBooksUseCase(), viewModel.filterModel!!, viewModel.searchText, selected)
                            .let { if (it.isEmpty()) BookListState.EmptyCollection else BookListState.Books(it, true) }

                    viewModel.publishState(newState)
                }
            }
        }
    }
}
