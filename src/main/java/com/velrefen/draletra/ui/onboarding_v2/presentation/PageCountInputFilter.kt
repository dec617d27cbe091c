/*
 * Blocks any edit that would leave the field holding something other than a whole number from 1 to
 * 999.
 */
package com.velrefen.draletra.ui.onboarding_v2.presentation

import android.text.InputFilter
import android.text.Spanned

class PageCountInputFilter : InputFilter {
    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int,
    ): CharSequence? {
        // Splices the new input into dest between dstart and dend, so the check sees the text as
        // it would read after the edit.
        val resultingText = (dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length).toString())
        if (resultingText.isEmpty()) return null

        val pages = resultingText.toIntOrNull()
        // Null accepts the edit and "" drops it; an empty result is allowed so the field can be
        // cleared, but typing 0 into an empty field is dropped.
        return if (pages == null || pages !in 1..999) "" else null
    }
}
