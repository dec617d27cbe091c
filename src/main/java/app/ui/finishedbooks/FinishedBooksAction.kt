/*
 * Handles two actions for the finished books screen, selected by mode. Mode 0 fills the list,
 * either from books passed in the fragment arguments or, when none were passed, by observing the
 * view model. It then sets the title and the back click. Other modes open a clicked book's details
 * in the tab container.
 */
package app.ui.finishedbooks

import addbook.CallbackObserver
import app.draletra.lambdas.BooksFetched
import onboarding2.ClickDispatcher
import com.twodoor.draletra.R
import com.velrefen.draletra.databinding.FragmentInfographicListBinding
import com.velrefen.draletra.getTabContainer
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.ui.bookDetails.BookDetailFragment
import com.velrefen.draletra.ui.finishedBooks.FinishedBooksFragment
import com.velrefen.draletra.ui.mainActivity.tabs.TabContainerFragment

// Mode 0 sets up the list screen, any other mode opens the details of a clicked book.
class FinishedBooksAction(
  val fragment: FinishedBooksFragment,
  val mode: Int,
) : (Any?) -> Unit
{
  override operator fun invoke(arg: Any?)
  {
    when (mode)
    {
      0 ->
      {
        arg as FragmentInfographicListBinding
        val binding = fragment.binding

        // A null list means no books were passed, so the view model is observed instead. An empty
        // list shows the empty state without observing.
        val books = fragment.arguments?.getParcelableArrayList<BookModel>("FINISHED_BOOKS")

        if (books == null)
        {
          fragment.viewModel
            .books
            .observe(fragment.viewLifecycleOwner, CallbackObserver(8, BooksFetched(14, fragment, binding)))
        }
        else
        {
          if (books.isEmpty())
          {
            fragment.showEmptyState()
          }
          else
          {
            fragment.showBooks(books)
          }
        }

        binding.titleText.text = fragment.getString(R.string.finished_books_2)
        binding.topBarBackArea.setOnClickListener(ClickDispatcher(fragment, 28))
      }
      else ->
      {
        val book = arg as BookModel
        val detailFragment = BookDetailFragment.newInstance(book.localId)
        // The callback is set before the fragment is added, so it is already in place when the
        // detail screen starts.
        detailFragment.callback = BooksFetched(15, fragment, book)
        TabContainerFragment.addFragment(fragment.getTabContainer(), detailFragment)
      }
    }
  }
}
