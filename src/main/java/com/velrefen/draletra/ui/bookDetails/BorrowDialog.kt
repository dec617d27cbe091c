/*
 * Builds and shows a borrow-or-return dialog from an inflated layout. Builder.show creates the
 * dialog and buildView fills the title, info and button text from isBorrowed, then wires the
 * buttons. The submit handler passes the typed note to the listener before dismissing. A null
 * context makes show do nothing.
 */
package com.velrefen.draletra.ui.bookDetails

import android.content.Context
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.velrefen.draletra.R

/** Dialog with a text input for borrowing or returning a book; the entered text is passed to the listener. */
class BorrowDialog private constructor(context: Context) : AlertDialog(context) {

    class Builder(
        private val context: Context?,
        private val isBorrowed: Boolean,
        private val listener: (String?) -> Unit,
    ) {
        /**
         * Every view lookup is nullable, so a layout without one of these ids leaves that part
         * blank or unwired instead of failing; the !! only asserts that inflation returned a view.
         */
        private fun buildView(dialog: BorrowDialog) = View.inflate(context, R.layout.dialog_borrow_note, null)!!.apply {
            val dismiss = findViewById<View?>(R.id.closeBtn)
            val titleView = findViewById<TextView?>(R.id.dialogTitle)
            val infoTextView = findViewById<TextView?>(R.id.dialogInfoTextView)
            val noteEditText = findViewById<EditText?>(R.id.noteInput)
            val submitButton = findViewById<TextView?>(R.id.submitBtn)
            // isBorrowed true selects the borrow_book_* strings and false selects the
            // return_book_* strings, for the title, the info text and the submit button.
            if (isBorrowed) {
                titleView?.text = this@Builder.context?.getString(R.string.borrow_book_title)
                infoTextView?.text = this@Builder.context?.getString(R.string.borrow_book_info)
                submitButton?.text = this@Builder.context?.getString(R.string.borrow_book_confirm)
            } else {
                titleView?.text = this@Builder.context?.getString(R.string.return_book_title)
                infoTextView?.text = this@Builder.context?.getString(R.string.return_book_info)
                submitButton?.text = this@Builder.context?.getString(R.string.return_book_confirm)
            }

            dismiss?.setOnClickListener { dismissOnClick(dialog, it) }
            submitButton?.setOnClickListener { submitOnClick(this@Builder, noteEditText, dialog, it) }
        }

        private fun dismissOnClick(dialog: BorrowDialog, v: View) {
            dialog.dismiss()
        }

        private fun submitOnClick(builder: Builder, noteEditText: EditText?, dialog: BorrowDialog, v: View) {
            // The note is null only when the input view is missing; an empty field gives an empty
            // string.
            val note = noteEditText?.text?.toString()
            // The listener runs before dismiss, so it gets the note while the dialog is still
            // open.
            builder.listener(note)
            dialog.dismiss()
        }

        fun show() {
            context?.let {
                val dialog = BorrowDialog(it)
                // requestWindowFeature must come before the dialog is shown, so all window setup
                // precedes setView and show; ADJUST_RESIZE resizes the window when the keyboard
                // opens for the note.
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
                dialog.setView(buildView(dialog))
                dialog.show()
            }
        }
    }
}
