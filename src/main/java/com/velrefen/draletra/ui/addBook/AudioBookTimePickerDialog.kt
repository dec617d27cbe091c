package com.velrefen.draletra.ui.addBook

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.NumberPicker
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment

/**
 * Picks an audiobook's length in hours and minutes and hands it to the parent as "2h 30m" (the
 * form BaseAddEditBookViewModel.parseDuration reads) under RESULT_TEXT, keyed by the request key
 * it was created with. Written from its caller, EditBookDialogFragment.
 */
class AudioBookTimePickerDialog : DialogFragment() {

    companion object {
        const val RESULT_TEXT = "RESULT_TEXT"
        private const val REQUEST_KEY = "REQUEST_KEY"

        fun newInstance(requestKey: String) = AudioBookTimePickerDialog().apply {
            arguments = bundleOf(REQUEST_KEY to requestKey)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val hours = NumberPicker(requireContext()).apply { minValue = 0; maxValue = 999 }
        val minutes = NumberPicker(requireContext()).apply { minValue = 0; maxValue = 59 }
        val pickers = LinearLayout(requireContext()).apply {
            gravity = Gravity.CENTER
            addView(hours)
            addView(minutes)
        }
        return AlertDialog.Builder(requireContext())
            .setView(pickers)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                parentFragmentManager.setFragmentResult(
                    requireArguments().getString(REQUEST_KEY).orEmpty(),
                    bundleOf(RESULT_TEXT to "${hours.value}h ${minutes.value}m"),
                )
            }
            .setNegativeButton(android.R.string.cancel, null)
            .create()
    }
}
