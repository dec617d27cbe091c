/*
 * Waits 50 ms, reloads the selected book by its localId and emits it on userEvents paired with a
 * Refresh completion.
 */
package app.bookdetails2

import com.velrefen.draletra.ui.main.carousel.models.BookUserEventCompleted
import com.velrefen.draletra.ui.main.carousel.viewmodel.BookListViewModel
import kotlinx.coroutines.delay

class RefreshBookAfterDelay(private val viewModel: BookListViewModel) {
    suspend fun refresh() {
        delay(50)
        val current = viewModel.selectedBook
        if (current != null) {
            val book = viewModel.bookRepository.findBookByLocalId(current.localId)
            // selectedBook is read again because the selection may change during the delay or
            // lookup; a book for an old selection is dropped.
            if (book != null && viewModel.selectedBook?.localId == book.localId) {
                viewModel.userEvents.tryEmit(Pair(book, BookUserEventCompleted.Refresh))
            }
        }
    }
}
