/*
 * Dispatches edit-dialog callbacks by caseIndex: 0 dismisses the dialog, 1 takes a chosen cover
 * Bitmap, and any other value opens the genre picker. A bitmap is first shown in the cover view
 * and then handed to the view model through onImageSelected. The picker is a BookGenresDialog
 * shown on the fragment's child fragment manager. It receives the current genres as a string list
 * under the "genres" argument.
 */
package app.editbook

import android.graphics.Bitmap
import androidx.core.os.bundleOf
import collections.toArrayList
import com.velrefen.draletra.databinding.DialogEditBookBinding
import com.velrefen.draletra.showFragment
import com.velrefen.draletra.ui.addBook.genres.BookGenresDialog
import com.velrefen.draletra.ui.editBook.EditBookDialogFragment

class EditBookCallbacks(
    private val fragment: EditBookDialogFragment,
    private val caseIndex: Int
) : Function1<Any?, Unit> {

    override fun invoke(value: Any?) {
        if (caseIndex == 0) {
            fragment.dismiss()
            return
        }
        if (caseIndex == 1) {
            // This is an unchecked cast, so a non-Bitmap value here throws ClassCastException.
            val bitmap = value as Bitmap
            fragment.viewBinding.bookCoverImg.setImageBitmap(bitmap)
            fragment.viewModel.onImageSelected(bitmap)
            return
        }
        val fragmentSupportFragmentManager = fragment.childFragmentManager
        // Pre-select the book's current genres in the picker, if a book is loaded
        val genreList = if (fragment.viewModel.bookModel != null) {
            // Null genres give an empty list, so the picker opens with nothing selected.
            fragment.viewModel.bookModel.genres?.toArrayList() ?: arrayListOf()
        } else {
            arrayListOf()
        }
        fragmentSupportFragmentManager.showFragment(
            BookGenresDialog().apply {
                arguments = bundleOf().apply { putStringArrayList("genres", genreList) }
            }
        )
    }
}
