/*
 * Wires a goal EditText so that typed page counts from 1 to 999 reach onValueTyped, gaining focus
 * calls onInputCleared, and an editor action drops focus.
 */
package com.velrefen.draletra.ui.onboarding_v2.presentation

import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.widget.EditText

fun configureStepperGoalInput(
    goalInput: EditText,
    onInputCleared: () -> Unit,
    onValueTyped: (Int) -> Unit,
) {
    goalInput.filters = arrayOf(
        PageCountInputFilter(),
        InputFilter.LengthFilter(3),
    )

    goalInput.addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable?) {
            val raw = s?.toString() ?: return
            // Zero, blank or non-numeric text gives null and is ignored, so "0" or "" calls
            // nothing.
            val value = raw.toIntOrNull()?.takeIf { it in 1..999 }
            if (value != null) onValueTyped(value)
        }
    })

    goalInput.setOnFocusChangeListener { _, hasFocus ->
        if (hasFocus) onInputCleared()
    }

    goalInput.setOnEditorActionListener { _, _, _ ->
        goalInput.clearFocus()
        // Returning true consumes the action, so the default editor handling does not run.
        true
    }
}
