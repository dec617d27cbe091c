/*
 * Full-screen dialog that shows a list of imported books passed in through its arguments, lets the
 * user pick covers, edit or delete entries, and then saves what is left through the view model.
 * setupFragment reads the list and then builds, in order, the save button label, the view model,
 * the recycler view and the state observer. The books list is the working copy and is kept
 * index-aligned with the adapter, so every change is applied to both at the same position. The
 * view model's save state drives the button's loading spinner and error styling, and on success it
 * posts a refresh event and closes the dialog.
 */
package com.velrefen.draletra.ui.booksImport.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.velrefen.draletra.R
import com.velrefen.draletra.base.dialog.BaseBindingDialogFragment
import com.velrefen.draletra.base.dialog.DialogStyle
import com.velrefen.draletra.databinding.AddedBooksFragmentBinding
import com.velrefen.draletra.events.RefreshBookListEvent
import com.velrefen.draletra.helpers.ViewModelFactory
import com.velrefen.draletra.hideKeyboard
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.ui.addBook.adapters.AddedBookClickEvent
import com.velrefen.draletra.ui.addBook.adapters.AddedBookClickHandler
import com.velrefen.draletra.ui.addBook.adapters.AddedBooksRVAdapter
import com.velrefen.draletra.ui.addBook.multiple.viewmodel.AddedBooksFragmentViewModel
import com.velrefen.draletra.ui.addBook.single.AddSingleBookDialogFragment
import com.velrefen.draletra.ui.bookDetails.models.CollectionData
import com.velrefen.draletra.ui.bookDetails.usecase.AddBookToCollectionUseCase
import com.velrefen.draletra.ui.booksImport.presentation.viewmodel.GoodReadsAddedBooksViewModel
import com.velrefen.draletra.ui.covers.CoverListDialogFragment
import com.velrefen.draletra.ui.sharedViewModel.SharedAddMultipleBooksViewModel
import com.velrefen.draletra.visible
import org.greenrobot.eventbus.EventBus

class GoodReadsAddedBooksDialog :
    BaseBindingDialogFragment<AddedBooksFragmentBinding>(DialogStyle.FULLSCREEN) {

    private lateinit var viewModel: GoodReadsAddedBooksViewModel
    private lateinit var adapter: AddedBooksRVAdapter
    /**
     * Positions in this list must match adapter positions, because deletes and updates address
     * both by the same index.
     */
    private lateinit var books: MutableList<BookModel>

    companion object {
        private const val BOOKS_KEY = "BOOKS"

        fun newInstance(books: List<BookModel>) =
            GoodReadsAddedBooksDialog().apply {
                arguments = bundleOf().apply {
                    // Callers must pass an ArrayList, such as one from toMutableList or
                    // arrayListOf; any other List implementation makes this cast fail when the
                    // dialog is created.
                    putParcelableArrayList(BOOKS_KEY, books as ArrayList<BookModel>)
                }
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflateBinding(inflater, container, AddedBooksFragmentBinding::inflate)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        withBinding {
            setupFragment(it)
        }
    }

    private fun setupFragment(binding: AddedBooksFragmentBinding) {
        // With no list in the arguments, the dialog dismisses itself and returns early, so
        // viewModel and adapter are never initialised and nothing after this may rely on them.
        books = arguments?.getParcelableArrayList<BookModel>(BOOKS_KEY) ?: run {
            dismiss()
            return
        }

        setOnBackPressedAction { handleBackPressed() }
        // The arguments keep the same list as books, so a recreated dialog restores it with the
        // user's edits.
        arguments?.putParcelableArrayList(BOOKS_KEY, books as ArrayList<BookModel>)
        binding.goodreadsGroup.visible()

        binding.tvCancel.setOnClickListener(::onCancelClicked)

        // This only needs books, so it can run before the adapter exists.
        updateSaveButtonText()

        val viewModelFactory = ViewModelFactory(::createViewModel)

        // The provider is scoped to this fragment, so a recreated dialog gets the existing view
        // model, and the factory lambda runs only when none exists yet.
        viewModel = ViewModelProvider(
            this, viewModelFactory
        )[GoodReadsAddedBooksViewModel::class.java]

        setupRecyclerView()
        // This must follow the viewModel assignment, since the observer reads viewModel.state.
        observeViewModel()
    }

    private fun handleBackPressed() {
        dismissIfNotLoading()
    }

    private fun createViewModel(): ViewModel {
        return GoodReadsAddedBooksViewModel(
            addBookToCollectionUseCase = AddBookToCollectionUseCase(),
        )
    }

    private fun setupRecyclerView() {
        adapter = AddedBooksRVAdapter(requireContext()) { clickHandler ->
            handleBookClick(clickHandler)
        }

        binding.rvAddedBooks.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@GoodReadsAddedBooksDialog.adapter
        }
        adapter.setItems(books)

        // The label takes the list size as its argument, so three imported books give it the
        // number 3.
        binding.btnSave.setText(
            getString(R.string.add_multiple_books_another_save_btn_text, books.size)
        )

        binding.btnSave.setOnLoadingClickListener(::onSaveClicked)
    }

    private fun handleBookClick(clickHandler: AddedBookClickHandler) {
        when (clickHandler.event) {
            AddedBookClickEvent.COVER -> showCoverPicker(clickHandler.bookModel, clickHandler.position)
            AddedBookClickEvent.EDIT -> openSingleBookEditor(
                clickHandler.position,
                clickHandler.bookModel
            )

            AddedBookClickEvent.DELETE -> {
                // The book is removed from the list first and then from the adapter at the same
                // index, which keeps the two aligned. For example, deleting position 1 of 3 moves
                // the old position 2 to 1 in both, and the label count drops to 2.
                books.removeAt(clickHandler.position)
                adapter.removeItem(clickHandler.position)
                updateSaveButtonText()
            }
        }
    }

    private fun openSingleBookEditor(position: Int, bookModel: BookModel?) {
        // The shared view model is scoped to the activity, so the single-book dialog can read the
        // book selected here.
        val sharedViewModel = ViewModelProvider(requireActivity()).get(SharedAddMultipleBooksViewModel::class.java)
        sharedViewModel.selectBook(bookModel)

        AddSingleBookDialogFragment.newInstance(
            selectedBookId = bookModel?.localId,
            tempPageCount = bookModel?.currentPageNumber() ?: 0
        ).apply {
            setOnBookSelectedListener {
                // The position is captured when the editor opens, and the edited book replaces
                // whatever sits at that index when the callback fires.
                updateBookAt(position, it)
            }
        }.show(parentFragmentManager, "AddSingleBook")
    }

    private fun updateBookAt(position: Int, bookModel: BookModel) {
        books[position] = bookModel
        adapter.updateItem(bookModel, position)
    }

    private fun onSaveClicked(view: View) {
        // This saves the current list, including deletions and edits, with collection names taken
        // from localized string resources.
        viewModel.saveBooks(books, buildCollectionNames())
    }

    private fun onCancelClicked(view: View) {
        dismissIfNotLoading()
    }

    private fun dismissIfNotLoading() {
        // prevents closing the dialog while loading
        if (!binding.btnSave.isLoading()) {
            // dismissAllowingStateLoss lets the dialog close even after its state has been saved.
            dismissAllowingStateLoss()
        }
    }

    private fun showCoverPicker(bookModel: BookModel, position: Int) {
        CoverListDialogFragment
            .newInstance(bookModel.name ?: "", bookModel.author ?: "").apply {
                setOnCoverSelectedListener {
                    updateBookCover(it, position)
                }
            }
            .show(parentFragmentManager, "CoverListFragment")
    }

    private fun updateBookCover(
        bookModel: BookModel,
        position: Int
    ) {
        // The existing book is changed in place so its other fields are kept, and both imageUrl
        // and coverUrl take the chosen model's imageUrl.
        books[position].apply {
            imageUrl = bookModel.imageUrl
            coverUrl = bookModel.imageUrl
        }

        adapter.updateItem(books[position], position)
    }

    private fun updateSaveButtonText() {
        binding.btnSave.setText(
            requireContext().getString(R.string.add_multiple_books_another_save_btn_text, books.size)
        )
    }

    private fun buildCollectionNames(): CollectionData.Names {
        return CollectionData.Names(
            readCollection = getString(R.string.read_collection_name),
            readingCollection = getString(R.string.reading_collection_name),
            abandonedCollection = getString(R.string.abadoned_collection_name),
            wantToReadCollection = getString(R.string.want_to_read_collection_name),
            id = getString(R.string.id)
        )
    }

    private fun observeViewModel() {
        viewModel.state.observe(viewLifecycleOwner) { state ->
            if (state !is AddedBooksFragmentViewModel.SaveBooksState.Loading) {
                binding.btnSave.stopLoading()
            }

            when (state) {
                is AddedBooksFragmentViewModel.SaveBooksState.Error -> {
                    showErrorMessage(R.string.general_error_message)
                    // After an error, the button's normal background is restored.
                    binding.btnSave.setBackgroundResource(R.drawable.bg_button)
                }

                is AddedBooksFragmentViewModel.SaveBooksState.Loading -> {
                    hideKeyboard()
                }

                is AddedBooksFragmentViewModel.SaveBooksState.Success -> {
                    // Success carries the saved books, which are broadcast before the dialog
                    // closes so that listening screens can reload.
                    postBooksRefreshEvent(state.books)

                    dismissAllowingStateLoss()
                }

                else -> {
                    hideKeyboard()
                }
            }
        }
    }

    private fun postBooksRefreshEvent(books: List<BookModel>) {
        // This posts to the default EventBus instance, so every registered subscriber for
        // RefreshBookListEvent receives it.
        EventBus.getDefault().post(RefreshBookListEvent(books))
    }
}
