/*
 * A full-screen dialog that shows imported books, with a save button whose label includes the book
 * count. The view is inflated through the base class binding. Once the binding exists, further
 * setup is passed to ImportedBooksHandler, which is built with this fragment and 0 and invoked
 * with null. newInstance stores the import message and a Goodreads flag in the arguments.
 */
package com.velrefen.draletra.ui.booksImport.goodReads.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.twodoor.draletra.R
import com.velrefen.draletra.base.dialog.BaseBindingDialogFragment
import com.velrefen.draletra.base.dialog.DialogStyle
import com.velrefen.draletra.databinding.AddedBooksFragmentBinding
import com.velrefen.draletra.ui.addBook.adapters.AddedBooksRVAdapter
import com.velrefen.draletra.ui.addBook.multiple.viewmodel.SharedViewModel
import com.velrefen.draletra.ui.bookDetails.models.CollectionData
import com.velrefen.draletra.ui.booksImport.goodReads.domain.usecase.ManageGoodreadsImportPreviewUseCase
import com.velrefen.draletra.ui.booksImport.goodReads.presentation.viewmodel.ImportedBooksViewModel
import com.velrefen.draletra.models.book.BookModel
import app.bookimport.goodreads.ImportedBooksHandler
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class ImportedBooksDialogFragment :
    BaseBindingDialogFragment<AddedBooksFragmentBinding>(DialogStyle.FULLSCREEN)
{
    val viewModel by viewModel<ImportedBooksViewModel>()
    val manageGoodreadsImportPreviewUseCase by inject<ManageGoodreadsImportPreviewUseCase>()
    val sharedViewModel by activityViewModel<SharedViewModel>()
    /** Set by the list handler; asks to close the dialog. */
    var onDismissRequest: (() -> Unit)? = null
    /**
     * This must be assigned before updateSaveButtonText or any other read; an earlier read throws
     * UninitializedPropertyAccessException.
     */
    lateinit var books: ArrayList<BookModel>
    lateinit var adapter: AddedBooksRVAdapter

    /**
     * As a getter, it reads the five labels from resources on every access, so it needs the
     * fragment attached to a context.
     */
    val collectionNames get() = CollectionData.Names(
        getString(R.string.collecton_reading),
        getString(R.string.collection_finished),
        getString(R.string.to_read),
        getString(R.string.want_to_read),
        getString(R.string.do_not_finish)
    )

    /**
     * Example: with three books in the list, the button shows save_books_2 formatted with 3.
     */
    fun updateSaveButtonText() {
        binding.saveBooksButton.text =
            getString(R.string.save_books_2, books.size)
        
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflateBinding(inflater, container, AddedBooksFragmentBinding::inflate)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The handler runs only when _binding is non-null after view creation; otherwise no setup
        // happens.
        _binding?.let { ImportedBooksHandler(this, 0).invoke(null) }
    }

    companion object {
        fun newInstance(
            message: String?,
            fromGoodreads: Boolean
        ): ImportedBooksDialogFragment {
            return ImportedBooksDialogFragment().apply {
                // The message goes under goodreads_import_result_key, the same key the
                // authenticated state collector reads when it passes the message on.
                arguments =
                    bundleOf(
                        "goodreads_import_result_key" to message,
                        "from_goodreads" to fromGoodreads
                    )
            }
        }
    }
}
