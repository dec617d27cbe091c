/*
 * Runs collectStartedFlows each time the fragment's view lifecycle reaches STARTED and cancels
 * that block when the view drops below STARTED.
 */
package bookshelf

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.velrefen.draletra.bookshelf.presentation.BookshelfFragment

suspend fun BookshelfFragment.collectWhileStarted() {
    viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        collectStartedFlows(this)
    }
}
