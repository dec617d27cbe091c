/*
 * Shows one thought full-screen with its date and page number, lets the user edit the text, and
 * returns the result through optional save and delete callbacks. setThought must be called before
 * the view is created, because onViewCreated reads the thought only once, to fill the fields.
 * Saving writes the input text into the same ThoughtModel object, then dismisses the dialog.
 * Delete only calls its callback and does not dismiss the dialog itself.
 */
package com.velrefen.draletra.ui.bookDetails.thoughtList

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.velrefen.draletra.R
import com.velrefen.draletra.base.dialog.BaseBindingDialogFragment
import com.velrefen.draletra.base.dialog.DialogStyle
import com.velrefen.draletra.databinding.FragmentEditThoughtBinding
import com.velrefen.draletra.models.book.ThoughtModel

class EditThoughtDialog : BaseBindingDialogFragment<FragmentEditThoughtBinding>(DialogStyle.FULLSCREEN) {
    internal var thought: ThoughtModel? = null
    internal var saveListener: ((ThoughtModel?) -> Unit)? = null
    private var deleteListener: ((ThoughtModel?) -> Unit)? = null

    private fun onDeleteClicked(it: View) {
        deleteListener?.invoke(thought)
    }

    private fun FragmentEditThoughtBinding.onSaveClicked(it: View?) {
        // If no thought is set, this assignment does nothing, and the save callback then receives
        // null.
        thought?.thought = thoughtInput.text?.toString()
        saveListener?.invoke(thought)
        dismiss()
    }

    private fun onEditTextClicked(view: View) {
        // Puts back the stored text, which throws away any unsaved edits in the input.
        handleText(thought?.thought)
    }

    /** Puts the text into the input and focuses it for editing. */
    private fun handleText(text: String?) {
        binding.thoughtInput.setText(text)
        binding.thoughtInput.requestFocus()
    }

    fun setDeleteListener(listener: ((ThoughtModel?) -> Unit)?) {
        deleteListener = listener
    }

    fun setSaveListener(saveListener: ((ThoughtModel?) -> Unit)?) {
        this.saveListener = saveListener
    }

    fun setThought(thought: ThoughtModel?) {
        this.thought = thought
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflateBinding(inflater, container, FragmentEditThoughtBinding::inflate)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.run {
            dateView.text = getString(R.string.date_added, thought?.dateAddedString)
            val pageHint = getString(R.string.page_number_hint)
            // The page number is joined straight onto the hint text. For example, a hint of "Page:
            // " and page 12 give "Page: 12".
            pageView.setText(pageHint + thought?.pageNumber)
            thoughtInput.setText(thought?.thought)
            deleteView.setOnClickListener { onDeleteClicked(it) }
            fetdSaveButton.setOnClickListener { onSaveClicked(it) }
            fetdEditTextButton.setOnClickListener { onEditTextClicked(it) }
        }
    }
}
