package app.booklist

import adapter.BackgroundTask
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.velrefen.draletra.ui.myBooks.bookList.BookListFragment
import kotlinx.coroutines.CoroutineScope

/** Runs BackgroundTask for BookListFragment whenever its view lifecycle is at least STARTED. */
class BookListLifecycleCollector(private val fragment: BookListFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        // The task restarts each time the view reaches STARTED and is cancelled when it drops
        // below.
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) { BackgroundTask(fragment, 4).invoke(this) }
    }
}
