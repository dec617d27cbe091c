/*
 * Runs one of two focus behaviours picked by kind. Kind 0 treats target as an EditText and
 * argument as a page-count supplier, and checks the text when focus leaves. Any other kind treats
 * target as a dialog fragment and argument as a request key, and opens the time picker when focus
 * arrives. The casts are not checked against kind, so a mismatched pairing fails at a cast on the
 * first focus change.
 */
package com.velrefen.draletra.ui.onboarding_v2.presentation

import android.view.View
import android.widget.EditText
import com.velrefen.draletra.showDialogFragment
import com.velrefen.draletra.ui.addBook.dialog.AddBookTimePickerDialogFragment
import com.velrefen.draletra.ui.addBook.single.AddBookDialogFragment
import com.velrefen.draletra.ui.editBook.EditBookDialogFragment

class DialogFocusChangeListener(
    private val kind: Int,
    private val target: Any,
    private val argument: Any,
) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        when (kind) {
            // Restores the fallback page count when the entered value is out of range
            0 -> {
                val editText = target as EditText
                val fallbackTotalPages = argument as () -> Int
                if (!hasFocus) {
                    // toIntOrNull gives null for empty text, non-digits or values beyond Int, and
                    // each of these counts as invalid.
                    val pages = editText.text.toString().toIntOrNull()
                    if (pages == null || pages !in 1..999) {
                        editText.setText(fallbackTotalPages().toString())
                    }
                }
            }

            1 -> {
                val dialog = target as AddBookDialogFragment
                val requestKey = argument as String
                if (hasFocus) {
                    // The picker goes through the dialog's child fragment manager, so it belongs
                    // to that dialog and is requested again on every focus gain.
                    dialog.childFragmentManager.showDialogFragment(AddBookTimePickerDialogFragment.newInstance(requestKey))
                }
            }

            else -> {
                val dialog = target as EditBookDialogFragment
                val requestKey = argument as String
                if (hasFocus) {
                    dialog.childFragmentManager.showDialogFragment(AddBookTimePickerDialogFragment.newInstance(requestKey))
                }
            }
        }
    }
}
