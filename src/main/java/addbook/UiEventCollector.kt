/*
 * Reacts to each event as it arrives: the two message events notify the activity through the
 * fragment, and BooksFound adds its books to the shared list.
 */
package addbook

import com.twodoor.draletra.R
import com.velrefen.draletra.ui.addBook.multiple.PhotoBooksFragment
import com.velrefen.draletra.ui.addBook.multiple.viewmodel.PhotoBooksViewModel
import com.velrefen.draletra.ui.sharedViewModel.SharedAddMultipleBooksViewModel
import kotlinx.coroutines.flow.FlowCollector
import org.koin.androidx.viewmodel.ext.android.activityViewModel

// Handles PhotoBooksViewModel's UI events for PhotoBooksFragment; found books are
// appended to the activity-scoped SharedAddMultipleBooksViewModel.
class UiEventCollector(val fragment: PhotoBooksFragment) : FlowCollector<PhotoBooksViewModel.UiEvent> {

  override suspend fun emit(value: PhotoBooksViewModel.UiEvent) {
    if (value == PhotoBooksViewModel.UiEvent.NoBooksFound) {
      fragment.notifyActivity(R.string.no_books_found)
    } else if (value == PhotoBooksViewModel.UiEvent.Error) {
      fragment.notifyActivity(R.string.generic_error_message)
    } else if (value is PhotoBooksViewModel.UiEvent.BooksFound) {
      // Resolved on every BooksFound event; the activity scope means one shared instance is used
      // rather than a per-fragment one.
      val activityViewModelLazy = fragment.activityViewModel<SharedAddMultipleBooksViewModel>()
      val shared = activityViewModelLazy.value
      val update = value.books
      val mutable = shared.mutableBooks
      val current = mutable.value
      // The list is changed in place and then reposted so observers are notified; when no list is
      // held yet, the found books are dropped.
      if (current != null) {
        current.addAll(update)
        mutable.postValue(current)
      }
    }
  }
}
