/*
 * Runs one of five actions for the add-book dialog, picked by the actionType fixed at
 * construction, so one function type can serve as several callbacks. The actions are: closing the
 * dialog, asking for camera permission before barcode scanning, showing a captured bitmap,
 * searching an ISBN, and opening the genres picker.
 */
package app.addbook.ui

import android.Manifest
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import com.velrefen.draletra.requestPermissions
import com.velrefen.draletra.showFragment
import com.velrefen.draletra.ui.addBook.genres.BookGenresDialog
import com.velrefen.draletra.ui.addBook.single.AddBookDialogFragment
import collections.toArrayList
import app.ui.callbacks2.ActionCallback

class AddBookActionHandler(
    private val target: AddBookDialogFragment,
    private val actionType: Int
) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        when (actionType) {
            0 -> {
                target.dismiss()
            }
            1 -> {
                target.rxPermission.requestPermissions(arrayOf(Manifest.permission.CAMERA)) {
                    // The permission result goes to an ActionCallback wrapping AddBookCameraAction
                    // type 2, the branch that builds and binds the barcode source.
                    ActionCallback(23, AddBookCameraAction(target, 2), target)(it)
                }
            }
            2 -> {
                // p1 must be a Bitmap here, or the cast throws. When _binding is null the UI
                // update is skipped, but the view model still receives the image.
                val bitmap = p1 as Bitmap
                target._binding?.run {
                    loadingIndicator.visibility = View.GONE
                    singleBookImage.setImageBitmap(bitmap)
                }
                target.viewModel.onImageSelected(bitmap)
            }
            3 -> {
                target.viewModel.searchIsbn(p1 as String)
            }
            else -> {
                BookGenresDialog().run {
                    // When the book has no genres an empty list is sent, so the dialog always gets
                    // a genres argument.
                    val arrayListOf = target.viewModel.book.genres?.toArrayList() ?: arrayListOf()
                    arguments =
                        Bundle().apply {
                            putStringArrayList("genres", arrayListOf)
                        }
                    target.childFragmentManager.showFragment(this)
                }
            }
        }
    }
}
