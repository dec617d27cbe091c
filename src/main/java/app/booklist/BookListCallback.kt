/*
 * Dispatches one callback from the book list screen to an action chosen by the callbackId fixed at
 * construction. Each branch casts p1 to the type its action expects. It then updates the selection
 * count, changes the search query and refilters, reloads books (some branches also post a
 * RefreshBookListEvent on the default EventBus), or opens a book's detail screen.
 */
package app.booklist

import com.velrefen.draletra.events.RefreshBookListEvent
import com.velrefen.draletra.findTabContainer
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.ui.bookDetails.BookDetailFragment
import com.velrefen.draletra.ui.mainActivity.tabs.TabContainerFragment
import com.velrefen.draletra.ui.myBooks.bookList.BookListFragment
import org.greenrobot.eventbus.EventBus

/** Callback for BookListFragment: selection count, search query, book changes and opening book details. */
class BookListCallback(private val fragment: BookListFragment, private val callbackId: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (callbackId) {
            0 -> {
                // A null or non-Int argument throws here, so this ID must receive a count.
                fragment.updateSelectionCount(p1 as Int)
            }
            1 -> {
                val book = p1 as BookModel?
                if (book != null) {
                    fragment.viewModel.loadBooks()
                    EventBus.getDefault().post(RefreshBookListEvent(null))
                }
            }
            2 -> {
                val query = p1 as String?
                val model = fragment.viewModel
                // A null query clears the search as an empty string before refiltering.
                model.searchQuery = query ?: ""
                model.filterBooks()
            }
            3 -> {
                // The cast rejects a non-Boolean, but the value itself does not affect the reload.
                p1 as Boolean
                fragment.viewModel.loadBooks()
            }
            4 -> {
                p1 as BookModel
                fragment.viewModel.loadBooks()
                EventBus.getDefault().post(RefreshBookListEvent(null))
            }
            else -> {
                // Any ID not matched above, including negatives, ends here with p1 taken as the
                // book ID.
                val bookId = p1 as String?
                fragment.hideKeyboard()
                val detailFragment = BookDetailFragment.newInstance(bookId)
                // Reload the list when the opened book changes
                detailFragment.onBookChanged = BookListCallback(fragment, 1)
                TabContainerFragment.showFragment(fragment.findTabContainer(), detailFragment)
            }
        }
    }
}
