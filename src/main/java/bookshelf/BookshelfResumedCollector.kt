/*
 * Runs collectResumedFlows each time the fragment's view lifecycle reaches RESUMED and cancels
 * that block when the view drops below RESUMED.
 */
package bookshelf

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.velrefen.draletra.bookshelf.presentation.BookshelfFragment

suspend fun BookshelfFragment.collectWhileResumed() {
    viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
        collectResumedFlows(this)
    }
}
