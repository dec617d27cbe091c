/*
 * Lists the books gathered for adding several at once and lets the user either save them or, after
 * long-pressing some, delete the selected ones. The list lives in the activity-scoped
 * SharedAddMultipleBooksViewModel, which other screens of the activity can also read. This
 * fragment's own view model does the saving and deleting and reports results through
 * fragmentState, which handleState routes to one handler per state. The observers are attached
 * only after the adapter is created, because the handlers and the books observer use it.
 */
package com.velrefen.draletra.ui.addBook.multiple

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.billingclient.api.BillingClient
import com.twodoor.draletra.R
import com.velrefen.draletra.base.fragment.BaseBindingFragment
import com.velrefen.draletra.databinding.AddedBooksFragmentBinding
import com.velrefen.draletra.Constants
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.ui.addBook.adapters.AddedBooksRVAdapter
import com.velrefen.draletra.ui.addBook.multiple.viewmodel.AddedBooksFragmentViewModel
import com.velrefen.draletra.ui.sharedViewModel.SharedAddMultipleBooksViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class AddedBooksFragment : BaseBindingFragment<AddedBooksFragmentBinding>() {

    private val viewModel: AddedBooksFragmentViewModel by viewModel()
    private val sharedViewModel: SharedAddMultipleBooksViewModel by activityViewModel()

    private var selectedPosition: Int? = null

    /**
     * These are the books the user has long-pressed, and a second long press removes a book again.
     * Saving leaves these books out, and a finished delete empties this list.
     */
    internal val selectedBooks = ArrayList<BookModel>()

    private var isSelecting = false

    // Clears the added books and refreshes the list once the delay has passed
    @SuppressLint("NotifyDataSetChanged")
    private fun clearBooksAfterDelay(delay: Long) {
        // This mutates the current list in place; the delayed refresh below sets it again, so the
        // list (which keeps its own copy) and the counter observing it redraw.
        sharedViewModel.mutableBooks.value?.clear()

        // Posting to the main looper keeps the reassignment on the main thread, and it runs delay
        // milliseconds after the in-place clear.
        Handler(Looper.getMainLooper()).postDelayed({
            sharedViewModel.mutableBooks.value = sharedViewModel.mutableBooks.value
        }, delay)
    }

    /**
     * Idle changes nothing. Loading only turns the loading look on, and handleHasSavableBooks
     * turns it off again.
     */
    private fun handleState(state: AddedBooksFragmentState) {
        when (state) {
            AddedBooksFragmentState.Idle -> {}
            AddedBooksFragmentState.Loading -> handleLoading(isLoading = true)
            is AddedBooksFragmentState.NavigateToBookEntities -> handleNavigateToBookEntities(
                destinationId = state.destinationId,
                bookEntities = state.bookEntities
            )

            is AddedBooksFragmentState.NavigateToPro -> handleNavigateToPro(billingClient = state.billingClient)
            is AddedBooksFragmentState.HasSavableBooks -> handleHasSavableBooks(hasSavableBooks = state.status)
            is AddedBooksFragmentState.DeleteSelectedBooks -> handleDeleteSelectedBooks(filteredBooks = state.filteredBook)
        }
    }

    /**
     * The button is disabled while loading, so a second tap cannot start another save or delete.
     */
    private fun handleLoading(isLoading: Boolean) = with(binding) {
        with(saveBooksButton) {
            if (isLoading) showLoading() else hideLoading()
            isEnabled = !isLoading
        }
    }

    private fun handleNavigateToBookEntities(destinationId: Int, bookEntities: List<BookModel>) {
        // This casts rather than copies, so the shared list is the same instance that came with
        // the state.
        sharedViewModel.mutableBooks.value = bookEntities as MutableList
        // The shared list is set before navigating, so it already holds bookEntities when the
        // destination opens.
        findNavController().navigate(destinationId)
    }

    private fun handleNavigateToPro(billingClient: BillingClient) {
        viewModel.startBillingFlow(activity = requireActivity(), billingClient = billingClient)
    }

    private fun handleHasSavableBooks(hasSavableBooks: Boolean) {
        // The save has ended: the loading dialog closes and the button takes taps again.
        handleLoading(isLoading = false)
        binding.saveBooksButton.stopLoading()
        val status = requireContext().getString(
            if (hasSavableBooks) R.string.saved_successfully
            else R.string.no_books_to_save
        )
        showToast(status)

        // Only a successful save clears the list. When nothing was savable, the books stay on
        // screen.
        if (hasSavableBooks) {
            clearBooksAfterDelay(Constants.CLEAR_BOOK_DELAY_TIME)
        }
    }

    /**
     * filteredBooks holds the books that remain after the delete. The selection is emptied and the
     * adapter leaves selection mode before the remaining books are shown, and the shared state
     * gets its own mutable copy. The button text goes back to the save label.
     */
    private fun handleDeleteSelectedBooks(filteredBooks: List<BookModel>) {
        selectedBooks.clear()
        adapter.exitSelectionMode()
        sharedViewModel.mutableBooks.value = filteredBooks.toMutableList()
        adapter.submitList(filteredBooks)
        binding?.saveBooksButton?.text = requireContext().getString(R.string.save_books)
    }

    /**
     * This saves every shared book that is not selected, and a null shared list sends an empty
     * list. For example, with books A, B and C and B selected, it sends A and C.
     */
    private fun saveBooks() {
        viewModel.saveBooks(
            books = sharedViewModel.books.value?.filter { !selectedBooks.contains(it) }
                ?.toMutableList() ?: mutableListOf()
        )
    }

    /**
     * toList passes a snapshot, so later long presses do not change the selection being deleted.
     */
    private fun deleteSelectedBooks() {
        viewModel.deleteSelectedBooks(
            sharedViewModel.mutableBooks.value.orEmpty(),
            selectedBooks.toList()
        )
    }

    private lateinit var adapter: AddedBooksRVAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return createView(inflater, container, AddedBooksFragmentBinding::inflate)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        adapter = AddedBooksRVAdapter(
            context = requireContext(),
            callback = object : AddedBooksRVAdapter.Callback {
                // Anything that is not a BookModel is ignored.
                override fun onItemLongClick(position: Int, book: Any) {
                    (book as? BookModel)?.let {
                        if (it !in selectedBooks) {
                            selectedBooks.add(it)
                        } else {
                            selectedBooks.remove(it)
                        }
                    }
                }

                override fun onItemClick(book: BookModel) {}
            }
        )

        binding?.apply {
            saveBooksButton.text = getString(R.string.save_books)
            booksList.layoutManager = LinearLayoutManager(requireContext())
            booksList.adapter = adapter

            // In the adapter's selection mode the button deletes the selected books; otherwise it
            // saves the list.
            saveBooksButton.setOnButtonClickListener {
                when (adapter.isSelectionMode) {
                    true -> deleteSelectedBooks()
                    false -> saveBooks()
                }
            }
        }

        viewModel.fragmentState.observe(viewLifecycleOwner) { state ->
            handleState(state = state)
        }

        // Every new value of the shared list is resubmitted, including the delayed reassignment in
        // clearBooksAfterDelay.
        sharedViewModel.books.observe(viewLifecycleOwner) { books ->
            adapter.submitList(books)
        }
    }
}
