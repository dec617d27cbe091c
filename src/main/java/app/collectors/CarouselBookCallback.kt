package app.collectors

import app.bookdetails2.BookDetailsEventHandler
import androidx.lifecycle.viewModelScope
import com.velrefen.draletra.models.FilterModel
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.ui.main.carousel.MainCarouselFragment
import com.velrefen.draletra.ui.main.carousel.models.BookDetailsUserEvents
import com.velrefen.draletra.ui.main.carousel.models.MainScreenUserEvents
import kotlinx.coroutines.launch
import util.BookListUtils

// Kotlin lambda callbacks that capture fragment (MainCarouselFragment)
// Each kind represents a different lambda used as a callback
class CarouselBookCallback(
    val fragment: MainCarouselFragment,
    // Determines which lambda body to execute:
    // 0 = shows the book details and reapplies the selected book
    // 1, 2 = shows the single book via setBooks
    // 3 = hides or shows the content and reloads the books
    // 4 = sorts the books with the chosen filter
    // else = handles a book details event
    val kind: Int
) : (Any?) -> Unit {

    /**
     * arg must match the kind: BookModel for 0 to 2, Boolean for 3, FilterModel for 4 and
     * BookDetailsUserEvents otherwise. A null or mismatched arg makes the cast throw.
     */
    override fun invoke(arg: Any?) {
        when (kind) {
            0 -> {
                val bookModel = arg as BookModel
                fragment.showBookDetails(bookModel)
                // The selection is cleared only when the shown book was the selected one and the
                // fragment is visible; reapplySelectedBook runs either way.
                if (fragment.selectedBookId == bookModel.localId &&
                    !fragment.isHidden
                ) {
                    fragment.selectedBookId = null
                }
                fragment.reapplySelectedBook()
            }
            1 -> {
                // Kinds 1 and 2 run the same body: the list holds only this book and is set
                // without scrolling to it.
                val bookModels = BookListUtils.listOfBook(arg as BookModel)
                fragment.setBooks(
                    bookModels,
                    scrollToBook = false
                )
            }
            2 -> {
                val bookModels = BookListUtils.listOfBook(arg as BookModel)
                fragment.setBooks(
                    bookModels,
                    scrollToBook = false
                )
            }
            3 -> {
                fragment.setContentHidden(arg as Boolean)
                // Books are reloaded after every toggle, whether the content is being hidden or
                // shown.
                fragment.bookListViewModel.reloadBooks()
            }
            4 -> {
                val filterModel = arg as FilterModel
                fragment.bookListViewModel.handleEvent(
                    MainScreenUserEvents.SortBooks(filterModel)
                )
            }
            else -> {
                val events = arg as BookDetailsUserEvents
                val viewModel = fragment.bookDetailsViewModel
                // currentBook is read when the event arrives, not when the callback was created,
                // and is passed even if null.
                val book = fragment.bookListViewModel.selectedBook
                viewModel.viewModelScope.launch(
                    block = { BookDetailsEventHandler(book, events, viewModel) }
                )
            }
        }
    }
}
