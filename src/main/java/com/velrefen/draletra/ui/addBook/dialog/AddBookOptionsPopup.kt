/*
 * Builds an anchored popup menu of five add-book choices from one inflated layout. Each included
 * option row is bound, given its title and wired to report its AddBookOption to the callback. All
 * of this runs in the constructor, so the popup property is ready as soon as the object exists,
 * and callers use it to show the menu.
 */
package com.velrefen.draletra.ui.addBook.dialog

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.viewbinding.ViewBindings
import app.ui.dialogs.ActionClickListener
import com.twodoor.draletra.R
import com.velrefen.draletra.databinding.AddBookOptionsItemBinding
import com.velrefen.draletra.ui.dialog.DraletraAnchoredPopup

class AddBookOptionsPopup(
    view: View,
    callback: (AddBookOption) -> Unit,
) {
    /**
     * Assigned once in init from the inflated root; if the root is not a LinearLayout, the cast
     * throws ClassCastException.
     */
    val popup: DraletraAnchoredPopup

    init {
        // Inflated with no parent, so no container's layout params are applied; this view tree
        // belongs to the popup alone.
        val root = LayoutInflater.from(view.context).inflate(R.layout.add_book_options_dialog, null, false)

        // Binds an included option row, failing like generated view binding when the row is missing
        fun bindOption(id: Int): AddBookOptionsItemBinding {
            val optionView = ViewBindings.findChildViewById<View>(root, id)
                ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(id)))
            return AddBookOptionsItemBinding.bind(optionView)
        }

        val addMultipleBooks = bindOption(R.id.add_multiple_books)
        val addSingleBook = bindOption(R.id.add_single_book)
        val discoverBooks = bindOption(R.id.discover_books)
        val goodreadsImport = bindOption(R.id.goodreads_import)
        val videoBooksExtractor = bindOption(R.id.video_books_extractor)
        popup = DraletraAnchoredPopup(root as LinearLayout, 224, Gravity.START, true)
        // This list only sets each row's text and click handler. The rows keep the on-screen order
        // from the layout file, so reordering these entries does not move them.
        listOf(
            Triple(addSingleBook, R.string.add_single_book, AddBookOption.SINGLE),
            Triple(addMultipleBooks, R.string.add_multiple_books, AddBookOption.MULTIPLE),
            Triple(discoverBooks, R.string.add_menu_discover, AddBookOption.DISCOVERY),
            Triple(goodreadsImport, R.string.add_menu_goodreads, AddBookOption.GOODREADS_IMPORT),
            Triple(videoBooksExtractor, R.string.add_video_books_extractor, AddBookOption.VIDEO_BOOKS_EXTRACTOR),
        ).forEach { (binding, titleRes, option) ->
            binding.root.run {
                setText(titleRes)
                // Each row's click goes through ActionClickListener, which is given this popup,
                // the callback and that row's option.
                setOnClickListener(ActionClickListener(0, this@AddBookOptionsPopup, callback, option))
            }
        }
    }
}
