/*
 * Collects one of the book list view model's flows inside a coroutine. Kind 0 feeds uiState to a
 * BookListStateCollector, and any other kind feeds eventFlow to a BookListEventCollector, both
 * bound to the same fragment.
 */
package app.booklist

import com.velrefen.draletra.ui.myBooks.bookList.BookListEventCollector
import com.velrefen.draletra.ui.myBooks.bookList.BookListFragment
import com.velrefen.draletra.ui.myBooks.bookList.BookListStateCollector
import kotlinx.coroutines.CoroutineScope

/** Flow collectors for BookListFragment: uiState and event observation coroutines. */
class BookListFlowCollector(private val fragment: BookListFragment, private val kind: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        when (kind) {
            0 -> {
                fragment.viewModel.uiState.collect(BookListStateCollector(fragment))
            }
            else -> {
                fragment.viewModel.eventFlow.collect(BookListEventCollector(fragment))
            }
        }
    }
}
