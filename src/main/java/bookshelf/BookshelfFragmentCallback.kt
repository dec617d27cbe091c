package bookshelf

import androidx.lifecycle.viewModelScope
import com.velrefen.draletra.book_discovery.presentation.discovery.DiscoveryFragment
import com.velrefen.draletra.bookshelf.domain.model.ShelfBook
import com.velrefen.draletra.bookshelf.domain.model.ShelfCollectionKey
import com.velrefen.draletra.bookshelf.domain.model.ShelfResult
import com.velrefen.draletra.bookshelf.presentation.BookshelfFragment
import com.velrefen.draletra.findTabContainer
import com.velrefen.draletra.models.CollectionModel
import com.velrefen.draletra.models.FilterModel
import com.velrefen.draletra.showDialog
import com.velrefen.draletra.ui.addBook.dialog.AddBookOption
import com.velrefen.draletra.ui.addBook.multiple.viewpager.AddMultipleBooksFragmentContainer
import com.velrefen.draletra.ui.mainActivity.tabs.TabContainerFragment
import com.velrefen.draletra.ui.reading.ReadingSessionDialogFragment
import com.velrefen.draletra.ui.videoBooksExtractor.VideoBooksExtractorDialogFragment
import kotlinx.coroutines.launch

/** Callbacks BookshelfClickListener hands out; [kind] picks the action and the type of its argument. */
class BookshelfFragmentCallback(
    val fragment: BookshelfFragment,
    val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(o: Any?) {
        val viewModel = fragment.bookshelfViewModel
        when (kind) {
            // The option picked in the "+" popup; an added book reaches the shelf through the library it observes.
            1 -> when (o as AddBookOption) {
                AddBookOption.DISCOVERY -> TabContainerFragment.showTab(fragment.findTabContainer(), DiscoveryFragment())
                AddBookOption.SINGLE -> fragment.common.showAddBookDialog {}
                AddBookOption.MULTIPLE -> TabContainerFragment.showTab(fragment.findTabContainer(), AddMultipleBooksFragmentContainer())
                AddBookOption.VIDEO_BOOKS_EXTRACTOR -> fragment.parentFragmentManager.showDialog(VideoBooksExtractorDialogFragment())
                // Goodreads and Kindle go to showAddBookOptions' own actions.
                else -> Unit
            }
            // The filters dialog's choice: its view model has already saved the hide flags as the shelf's
            // filters (setShelfFiltersSuspend), which the shelf observes; nothing more is asked here.
            3 -> o as FilterModel
            // A book picked in the reading popup opens its reading session, as the TBR wheel's pick does.
            4 -> ReadingSessionDialogFragment.newInstance((o as ShelfBook).id).show(fragment.parentFragmentManager, "shelf-reading")
            // The collection picked in GaldaVan; null (or one without a localId) selects all books.
            5 -> {
                val key = (o as CollectionModel?)?.localId?.let { ShelfCollectionKey.Collection(it) } ?: ShelfCollectionKey.AllBooks
                viewModel.viewModelScope.launch {
                    val result = viewModel.actions.selectShelfCollection(key)
                    if (result is ShelfResult.Failure) viewModel.emitError(result.reason)
                }
            }
        }
    }
}
