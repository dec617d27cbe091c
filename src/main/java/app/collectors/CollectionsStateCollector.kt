/*
 * Reacts to each selected-collection state on the main carousel screen: a plain Collections state
 * only redraws the selection, while ForceRefresh also resets the label to all books and asks the
 * book list to reload.
 */
package app.collectors

import com.twodoor.draletra.R
import com.velrefen.draletra.ui.main.carousel.MainCarouselFragment
import com.velrefen.draletra.ui.main.carousel.models.MainScreenCollectionsState
import kotlinx.coroutines.flow.FlowCollector

class CollectionsStateCollector(private val fragment: MainCarouselFragment) :
    FlowCollector<MainScreenCollectionsState> {
    override suspend fun emit(value: MainScreenCollectionsState) {
        when (value) {
            is MainScreenCollectionsState.Collections -> fragment.showSelectedCollection(value.collections)
            is MainScreenCollectionsState.ForceRefresh -> {
                fragment.showSelectedCollection(value.collections)
                // This runs after showSelectedCollection, so the all-books text is what stays in
                // the label even if that call also sets it.
                fragment.binding.selectedCollectionTv.text = fragment.getString(R.string.all_books)
                fragment.bookListViewModel.reloadBooks()
            }
        }
    }
}
