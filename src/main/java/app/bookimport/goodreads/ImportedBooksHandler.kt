/*
 * Drives the imported-books dialog through one function class whose constructor kind picks its
 * role. Kind 0 runs first: it fills fragment.books from the shared view model's selected books,
 * builds the list adapter with a kind 1 handler for item clicks, and observes the save result with
 * a kind 2 handler. Kind 1 changes covers, deletes books or opens the edit dialog, working on
 * fragment.books and fragment.adapter, so it relies on kind 0 having set both. Kind 2 turns each
 * save state into button, message, paywall or import-job updates.
 */
package app.bookimport.goodreads

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.twodoor.draletra.R
import com.velrefen.draletra.events.RefreshBookListEvent
import com.velrefen.draletra.databinding.AddedBooksFragmentBinding
import com.velrefen.draletra.hideView
import com.velrefen.draletra.showDialog
import com.velrefen.draletra.visible
import com.velrefen.draletra.ui.addBook.adapters.AddedBookClickHandler
import com.velrefen.draletra.ui.addBook.adapters.AddedBooksRVAdapter
import com.velrefen.draletra.ui.addBook.multiple.viewmodel.AddedBooksFragmentViewModel.SaveBooksState
import com.velrefen.draletra.ui.addBook.single.AddBookDialogFragment
import com.velrefen.draletra.ui.booksImport.goodReads.presentation.ImportedBooksDialogFragment
import com.velrefen.draletra.ui.covers.CoverListDialogFragment
import com.velrefen.draletra.ui.dialog.ProDialogOrigin
import com.velrefen.draletra.ui.sharedViewModel.SharedAddMultipleBooksViewModel
import addbook.CallbackObserver
import onboarding2.ClickDispatcher
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.koin.androidx.viewmodel.ext.android.activityViewModel

// kind 0: sets up the view, 1: handles book item clicks, anything else: handles the save state
class ImportedBooksHandler(private val fragment: ImportedBooksDialogFragment, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val binding = fragment.binding
                val books = fragment.sharedViewModel.selectedBooks
                binding.run {
                    // While the save button is loading, this kind 0 callback refuses the dismiss
                    // request, so the dialog cannot be closed in the middle of a save.
                    fragment.onDismissRequest = DismissCallback(fragment, 0)
                    toolbarContainer.hideView()
                    // The dialog's close and title, as the older copy (GoodReadsAddedBooksDialog) shows them.
                    goodreadsGroup.visible()
                    closeBtn.setOnClickListener(ClickDispatcher(fragment, 20))
                    fragment.books = books
                    fragment.updateSaveButtonText()
                    // Each item click in the adapter comes back here in the kind 1 branch as an
                    // AddedBookClickHandler, carrying the book model, its position and the event.
                    fragment.adapter = AddedBooksRVAdapter(fragment.requireContext(), ImportedBooksHandler(fragment, 1))
                    booksList.layoutManager = LinearLayoutManager(fragment.requireContext())
                    booksList.adapter = fragment.adapter
                    val adapter = fragment.adapter
                    // The adapter keeps its own copy of fragment.books, in the same order, so a
                    // position means the same book in both.
                    adapter.submitList(fragment.books)
                    val callback = fragment.sharedViewModel.searchResults
                    // This runs after updateSaveButtonText, so the label shown is this one,
                    // formatted with the book count; with 3 books, 3 is the format argument.
                    saveBooksButton.text = fragment.getString(R.string.save_books_2, fragment.books.size)
                    saveBooksButton.setOnButtonClickListener(
                        ViewClickHandler(0, fragment, callback)
                    )
                }
                // The observer is tied to the view lifecycle, so states arriving after the view is
                // destroyed are not delivered; each delivered state goes to the kind 2 branch.
                fragment.viewModel.result.observe(fragment.viewLifecycleOwner, CallbackObserver(5, ImportedBooksHandler(fragment, 2)))
            }

            1 -> {
                // An argument of any other type makes this cast throw ClassCastException.
                val event = p1 as AddedBookClickHandler
                val model = event.bookModel
                val position = event.position
                // ordinal 0: change cover, 1: delete book, 2: edit book
                when (event.event.ordinal) {
                    0 -> {
                        val changeCoverView = CoverListDialogFragment.newInstance(
                            model.name.orEmpty(), model.author.orEmpty()
                        )
                        // The clicked position travels with the callback, so the chosen cover can
                        // be tied back to that index in fragment.books.
                        changeCoverView.setSelectBookListener(BookUpdateCallback(fragment, position, 0))
                        changeCoverView.show(fragment.parentFragmentManager, "CoverListFragment")
                    }

                    1 -> {
                        // The book is removed and the adapter handed the list again to keep them
                        // aligned. An out-of-range position throws.
                        fragment.books.removeAt(position)
                        val adapter = fragment.adapter
                        adapter.submitList(fragment.books)
                        // Refreshing the label after the removal keeps it in step with the shorter
                        // list.
                        fragment.updateSaveButtonText()
                    }

                    2 -> {
                        // resolves the activity-scoped shared view model
                        fragment.activityViewModel<SharedAddMultipleBooksViewModel>().value
                        // The edit dialog is hosted by the child fragment manager and reports back
                        // through a kind 1 BookUpdateCallback holding the same position.
                        fragment.childFragmentManager.showDialog(
                            AddBookDialogFragment.newInstance(model).apply {
                                this.callback = BookUpdateCallback(
                                    fragment,
                                    position,
                                    1
                                )
                            }
                        )
                    }

                    else -> throw NoWhenBranchMatchedException()
                }
            }

            else -> {
                // A null value passes this nullable cast and reaches the empty else branch below.
                val result = p1 as SaveBooksState?

                if (result !is SaveBooksState.Loading) {
                    // Every state other than Loading, null included, ends the button's loading,
                    // which the kind 0 dismiss callback checks before closing.
                    val binding = fragment.binding
                    binding.saveBooksButton.stopLoading()
                }

                when (result) {
                    SaveBooksState.Loading -> {

                    }

                    is SaveBooksState.ShowProDialog -> {
                        val books = result.books
                        val covers = result.bookCovers
                        // The book list refresh is posted before the paywall is shown.
                        EventBus.getDefault().post(RefreshBookListEvent(books))
                        // The covers are turned into strings in a new ArrayList, and the kind 1
                        // callback passed last dismisses this dialog without any loading check.
                        fragment.proHelper.showDefaultPaywall(
                            fragment.parentFragmentManager,
                            0,
                            ProDialogOrigin.ADD_MULTIPLE_BOOKS,
                            ArrayList(covers.map { it.toString() }),
                            DismissCallback(fragment, 1)
                        )
                    }

                    SaveBooksState.Error -> {
                        fragment.showMessageRes(R.string.generic_error_message)
                        val binding = fragment.binding
                        // This runs after stopLoading above, setting the background drawable again
                        // for the error state.
                        binding.saveBooksButton.setBackgroundResource(R.drawable.draletra_blue_btn)
                    }

                    is SaveBooksState.Success -> {
                        val books = result.books
                        EventBus.getDefault().post(RefreshBookListEvent(books))
                        // The job runs in the view's lifecycle scope, so the coroutine is
                        // cancelled once the fragment's view is destroyed.
                        fragment.viewLifecycleOwner.lifecycleScope.launch {
                            GoodreadsImportJob(fragment, result)
                        }
                    }

                    else -> {}
                }
            }
        }
    }
}
