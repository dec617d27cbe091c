/*
 * Shows the user's book list in a tab, with search, pull to refresh, adding books and deleting
 * several books at once in a selection mode. The view's listeners send user actions to
 * BookListViewModel. Results come back through two flows: uiState, which renderState draws, and
 * eventFlow, which handleEvent turns into dialogs or the end of a deletion. The adapter holds the
 * selection state and reports the selected count, which becomes the delete button label. After a
 * book is added, deleted or changed from the detail screen, a RefreshBookListEvent is posted on
 * the default EventBus.
 */
package com.velrefen.draletra.ui.myBooks.bookList

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.velrefen.draletra.R
import com.velrefen.draletra.findTabContainer
import com.velrefen.draletra.hide
import com.velrefen.draletra.onTextChanged2
import com.velrefen.draletra.showDialogOnce
import com.velrefen.draletra.showView
import com.velrefen.draletra.base.fragment.BaseBindingFragment
import com.velrefen.draletra.databinding.FragmentBookListBinding
import com.velrefen.draletra.events.RefreshBookListEvent
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.ui.addBook.single.AddBookDialogFragment
import com.velrefen.draletra.ui.bookDetails.BookDetailFragment
import com.velrefen.draletra.ui.dialog.ProDialogOrigin
import com.velrefen.draletra.ui.pro.helpers.ProHelper
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class BookListFragment : BaseBindingFragment<FragmentBookListBinding>() {

    val viewModel: BookListViewModel by viewModel()

    /**
     * Created lazily on first use, so the click and selection callbacks are bound to this fragment
     * instance.
     */
    private val adapter by lazy {
        BookListAdapter(
            bookClickListener = ::openBookDetail,
            bookSelected = ::showBookCount
        )
    }

    /**
     * Opens the detail screen as a new tab; the bookId is passed through unchecked, including
     * null.
     */
    private fun openBookDetail(bookId: String?) {
        refreshActivityState()
        val detailFragment = BookDetailFragment.newInstance(bookId).apply {
            setDeleteListener ( ::onBookAddedFromDetail )
        }

        findTabContainer().showTab(detailFragment)
    }

    /**
     * Given to the detail fragment as its delete listener. It does nothing when the book or its
     * localId is null; otherwise it tells the view model which book changed and asks other lists
     * to refresh.
     */
    private fun onBookAddedFromDetail(book: BookModel?) {
        book?.localId?.let { localId ->
            viewModel.onBookEdited(localId)
            EventBus.getDefault().post(RefreshBookListEvent())
        }
    }

    /**
     * Called by the adapter with the number of selected books; for example, 3 fills the
     * delete_books_button string with 3.
     */
    private fun showBookCount(selection: Int) {
        binding.deleteBooksButton.setText(context?.getString(R.string.delete_books_button,selection))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflateBinding(
        inflater,
        container,
        savedInstanceState,
        FragmentBookListBinding::inflate
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecycler()
        setupListeners()
        observeUiState()
    }

    private fun setupRecycler() {
        with(binding) {
            list.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
            list.adapter = adapter
        }
    }

    private fun setupListeners() {
        with(binding) {
            searchInput.onTextChanged2 { viewModel.search(it) }
            backButton.setOnClickListener { findTabContainer().popFragment() }
            swipe.setOnRefreshListener { onRefresh() }
            addBookButton.setOnClickListener { onSelectionToggled() }
            // Starts the delete label at a count of 0 before any selection exists.
            deleteBooksButton.setText(context?.getString(R.string.delete_books_button,0))
            selectButton.setOnClickListener { onSelectionModeClicked() }
        }
    }

    /**
     * Shows the spinner right away; Empty or Content from renderState later sets isRefreshing back
     * to false.
     */
    private fun onRefresh() {
        binding.swipe.isRefreshing = true
        viewModel.loadBooks()
    }

    /**
     * Despite its name, this handler only runs the add-book flow; the view model answers with a
     * ShowAddBookDialog or ShowProDialog event.
     */
    private fun onSelectionToggled() {
        refreshActivityState()
        viewModel.onAddBookClicked()
    }

    private fun onSelectionModeClicked() {
        // toggleSelectionMode returns the new mode. Pull to refresh is turned off while selecting,
        // and the delete bar is shown only in that mode.
        val enabled = adapter.toggleSelectionMode()
        binding.swipe.isEnabled = !enabled
        binding.selectButton.text = context?.getString(
            if (enabled) R.string.pro_deselect_books else R.string.pro_select_books
        )
        binding.deleteBar.visibility = if (enabled) View.VISIBLE else View.GONE


        // setOnClickListener replaces any earlier listener, so toggling many times still leaves a
        // single delete handler.
        binding.deleteBooksButton.setOnClickListener { onDeleteSelectedClicked() }
    }

    private fun onDeleteSelectedClicked() {
        val selectedBooks = adapter.getSelectedBooks()
        // An empty selection is ignored, so no loading state starts without a matching
        // BooksDeleted event to end it.
        if (selectedBooks.isEmpty()) return

        // Hides the list and clears the search field while the deletion runs. The label resets to
        // 0 at once, before the view model confirms the deletion.
        showLoading()
        binding.list.visibility = View.GONE
        binding.searchInput.text.clear()

        viewModel.deleteBooks(selectedBooks)
        binding.deleteBooksButton.setText(context?.getString(R.string.delete_books_button,0))
    }

    private fun observeUiState() {
        // repeatOnLifecycle starts both collectors each time the view reaches STARTED and cancels
        // them when it stops, so no view is touched after it is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { viewModel.uiState.collect { renderState(it) } }
                launch { viewModel.eventFlow.collect { event -> handleEvent(event) } }
            }
        }
    }

    /**
     * Each branch sets visibility for the list, placeholder and spinner together, so the most
     * recent state fully decides what is shown.
     */
    private fun renderState(state: BookListViewModel.UiState) {
        when (state) {
            is BookListViewModel.UiState.Loading -> {
                binding.progressBar.showView()
                binding.list.visibility = View.GONE
                binding.placeholderContainer.visibility = View.GONE
            }

            is BookListViewModel.UiState.Empty -> {
                // Empty hides the select button and turns off refresh, so there is no selection
                // mode with no books.
                hideLoading()
                binding.progressBar.hide()
                binding.placeholderContainer.visibility = View.VISIBLE
                binding.list.visibility = View.GONE
                binding.selectButton.visibility = View.GONE
                binding.swipe.isEnabled = false
                binding.swipe.isRefreshing = false
            }

            is BookListViewModel.UiState.Content -> {
                hideLoading()
                binding.progressBar.hide()
                binding.swipe.isRefreshing = false
                binding.list.visibility = View.VISIBLE
                binding.placeholderContainer.visibility = View.GONE
                binding.selectButton.visibility = View.VISIBLE
                binding.swipe.isEnabled = true
                adapter.submitList(state.books)

                // In the pro case, the banner and its click area both open the paywall; the click
                // area forwards its click to the banner.
                if (state.needsPro) {
                    binding.youNeedPro.showView()
                    binding.youNeedPro.setOnClickListener { showProDialog() }
                    binding.proAlertClickArea.setOnClickListener { binding.youNeedPro.performClick() }
                } else {
                    binding.youNeedPro.visibility = View.GONE
                    binding.proAlertClickArea.visibility = View.GONE
                }
            }
        }
    }

    private fun handleEvent(event: BookListViewModel.UiEvent) {
        when (event) {
            BookListViewModel.UiEvent.ShowAddBookDialog -> showAddBookDialog()

            BookListViewModel.UiEvent.ShowProDialog -> showProDialog()

            // Leaves selection mode the same way onSelectionModeClicked turns it off, then asks
            // other lists to refresh and ends the loading started in onDeleteSelectedClicked.
            BookListViewModel.UiEvent.BooksDeleted -> {
                adapter.clearSelection()
                binding.selectButton.text = context?.getString(R.string.pro_select_books)
                binding.deleteBar.visibility = View.GONE
                binding.swipe.isEnabled = true
                EventBus.getDefault().post(RefreshBookListEvent())
                hideLoading()
            }
        }
    }

    private fun showAddBookDialog() {
        val dialog = AddBookDialogFragment
            .newInstance()
            .apply {
                callback = ::onBookAdded
            }

        // showDialogOnce is given the parent manager, and the dialog's callback adds the book
        // through the view model.
        parentFragmentManager.showDialogOnce(dialog)
    }

    private fun onBookAdded(bookModel: BookModel) {
        viewModel.addBook(bookModel)
        EventBus.getDefault().post(RefreshBookListEvent())
    }

    private fun showProDialog() {
        // Opens the paywall as a child of this fragment, tagged with the BOOK_LIST_SCREEN origin.
        proHelper.showDefaultPaywall(
            childFragmentManager,
            0,
            ProDialogOrigin.BOOK_LIST_SCREEN, null, null
        )
    }

    companion object {
        fun newInstance(): BookListFragment = BookListFragment()
    }
}
