/*
 * Dialog fragment that asks for a collection name and passes the trimmed, non-blank text to a
 * caller-supplied callback before dismissing. newInstance stores a boolean in the arguments, and
 * when it is true setupUi hides the description and swaps in the rename title and button label. A
 * text watcher updates the confirm button's enabled state and color on each edit, and
 * onConfirmClick checks the trimmed text again before invoking the callback. The callback is held
 * only in a field, so the caller sets it through setOnNameSelectedListener after creating the
 * dialog.
 */
package com.velrefen.draletra.ui.collection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.widget.doAfterTextChanged
import com.velrefen.draletra.R
import com.velrefen.draletra.base.dialog.BaseBindingDialogFragment
import com.velrefen.draletra.base.dialog.DialogStyle
import com.velrefen.draletra.databinding.DialogAddCollectionBinding

class AddCollectionDialog : BaseBindingDialogFragment<DialogAddCollectionBinding>(
    DialogStyle.MATCH_WIDTH,
) {

    /**
     * When null, confirming still dismisses the dialog but reports no name.
     */
    internal var onNameSelected: ((String) -> Unit)? = null
    /**
     * Read on each access, so a missing arguments bundle or key means create mode (false).
     */
    private val isNameChange: Boolean
        get() = arguments?.getBoolean(ARG_NAME_CHANGE, false) ?: false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = inflateBinding(inflater, container, DialogAddCollectionBinding::inflate)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs before setupUi; adjust-resize makes the dialog window resize when the soft keyboard
        // opens.
        configureWindow()
        setupUi()
    }

    private fun setupUi() {
        val binding = requireBinding()
        if (isNameChange) {
            binding.description.visibility = View.GONE
            binding.confirmButton.text = getString(R.string.btn_change_name_small)
            binding.title.text = getString(R.string.collection_change_name_dialog_title)
        }

        binding.cancelButton.setOnClickListener { onCancelClick() }

        binding.personName.doAfterTextChanged {
            // Whitespace-only input such as "   " counts as invalid, which matches the trim check
            // in onConfirmClick.
            val isFormValid = !it.isNullOrBlank()
            binding.confirmButton.isEnabled = isFormValid
            val colorRes = if (isFormValid) R.color.indigo_400 else R.color.grey_400
            binding.confirmButton.setTextColor(ContextCompat.getColor(requireContext(), colorRes))
        }

        binding.confirmButton.setOnClickListener { onConfirmClick() }
    }

    private fun configureWindow() {
        dialog?.window?.apply {
            setBackgroundDrawableResource(android.R.color.transparent)
            setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }
    }

    private fun onCancelClick() {
        dismiss()
    }

    private fun onConfirmClick() {
        val binding = requireBinding()
        // Example: "  Sci-fi " becomes "Sci-fi", while null or all-space text becomes empty, so
        // the click does nothing and the dialog stays open.
        val name = binding.personName.text?.toString()?.trim().orEmpty()
        if (name.isNotEmpty()) {
            onNameSelected?.invoke(name)
            dismiss()
        }
    }

    fun setOnNameSelectedListener(listener: ((String) -> Unit)?) {
        onNameSelected = listener
    }

    companion object {
        private const val ARG_NAME_CHANGE = "arg_name_change"

        /**
         * Build the dialog here rather than with the constructor, so the rename flag is kept in
         * the arguments bundle across fragment recreation.
         */
        fun newInstance(
            nameChange: Boolean,
        ): AddCollectionDialog {

            val fragment = AddCollectionDialog()
            val args = Bundle()
            args.putBoolean(ARG_NAME_CHANGE, nameChange)
            fragment.arguments = args

            return fragment
        }
    }
}
