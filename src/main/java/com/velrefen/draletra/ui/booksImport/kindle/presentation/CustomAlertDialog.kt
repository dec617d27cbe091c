/*
 * Builds a Material alert from the constructor's values each time the fragment creates its dialog,
 * filling in the title, the message and two buttons.
 */
package com.velrefen.draletra.ui.booksImport.kindle.presentation

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/**
 * A yes/no alert (written from its callers). The positive button runs positiveCallback; both
 * buttons close the dialog.
 */
class CustomAlertDialog(
    private val title: String,
    private val text: String,
    private val positiveButtonText: String,
    private val negativeButtonText: String,
    private val positiveCallback: () -> Unit,
) : DialogFragment() {
    /**
     * The negative button has no listener of its own; the dialog closes on either button, so only
     * the positive one runs code.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(title)
            .setMessage(text)
            .setPositiveButton(positiveButtonText) { _, _ -> positiveCallback() }
            .setNegativeButton(negativeButtonText, null)
            .create()
}
