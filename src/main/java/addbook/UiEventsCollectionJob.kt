/*
 * Collects the view model's events only while the fragment lifecycle is at least STARTED,
 * suspending the caller until collection ends.
 */
package addbook

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import com.velrefen.draletra.ui.addBook.multiple.PhotoBooksFragment
import com.velrefen.draletra.ui.addBook.multiple.viewmodel.PhotoBooksViewModel

suspend fun PhotoBooksFragment.collectUiEvents(): Unit {
  val events = viewModel.events
  val withLifecycle = events.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
  withLifecycle.collect(UiEventCollector(this))
}
