/*
 * Builds an alert dialog around an inflated feedback layout that has a text field, a cancel view
 * and a done view. The Builder makes both views dismiss the dialog. The done view also passes the
 * field's text to the listener given to build.
 */
package com.velrefen.draletra.ui.dialog

import android.app.AlertDialog
import android.content.Context
import android.view.View
import android.widget.EditText
import com.velrefen.draletra.R

class FeedbackDialog(context: Context) : AlertDialog(context) {

    private var onDetachListener: (() -> Unit)? = null

    override fun onDetachedFromWindow() {
        onDetachListener?.invoke()
        super.onDetachedFromWindow()
    }

    class Builder(private val context: Context) {

        private var listener: ((feedback: String?) -> Unit)? = null

        /**
         * Views are looked up with nullable access, so a missing view leaves its click unwired,
         * and a missing text field makes the feedback null.
         */
        private fun createView(dialog: FeedbackDialog): View {
            val view = View.inflate(context, R.layout.dialog_feedback, null)

            val message = view.findViewById<EditText>(R.id.feedback_message_edit_text)
            val cancelButton = view.findViewById<View>(R.id.image_view)
            val doneButton = view.findViewById<View>(R.id.feedback_done_button)


            doneButton?.setOnClickListener {
                // Dismisses before calling the listener, so the callback runs while the dialog is
                // already closing.
                dialog.dismiss()
                listener?.invoke(message?.text?.toString())
            }

            cancelButton?.setOnClickListener {
                dialog.dismiss()
            }

            return view
        }

        fun build(listener: ((feedback: String?) -> Unit)) : FeedbackDialog{
            val dialog = FeedbackDialog(context)
            // Clears the window background so that only the inflated layout is drawn.
            dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)

            dialog.setView(createView(dialog))

            // Assigned after the view is wired, which still works because the clicks read the
            // field only when they happen.
            this.listener = listener
            return dialog
        }

    }
}
