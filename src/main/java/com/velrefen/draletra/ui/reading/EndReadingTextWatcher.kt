/*
 * Keeps the end-reading dialog's save button in step with the content of its text field.
 */
package com.velrefen.draletra.ui.reading

import android.text.Editable
import android.text.TextWatcher
import com.twodoor.draletra.R

class EndReadingTextWatcher(
    private val dialog: EndReadingDialogFragment
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        val b = dialog.viewBinding
        // Null, empty or whitespace-only text, such as "  ", leaves the button unclickable and
        // gray; any other text makes it clickable and white.
        if (!s.isNullOrBlank()) {
            b.saveButton.apply {
                isClickable = true
                setTextColorRes(R.color.true_white)
            }
        } else {
            b.saveButton.apply {
                isClickable = false
                setTextColorRes(R.color.true_gray_03)
            }
        }
    }


}
