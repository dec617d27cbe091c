/*
 * Text view that flips its selected state on each click and swaps its background to match.
 */
package com.velrefen.draletra.ui.customViews

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.velrefen.draletra.R

class ToggableTextView(context: Context, attrs: AttributeSet) : AppCompatTextView(context, attrs) {

    init {
        setOnClickListener { toggleSelection(it) }
    }

    private fun ToggableTextView.toggleSelection(clicked: View) {
        // The background is chosen from the state before the flip, so a selected view gets the
        // unselected background and then isSelected becomes false.
        if (isSelected) {
            setBackgroundResource(R.drawable.data_selectable_item_unselected_background)
        } else {
            setBackgroundResource(R.drawable.data_selectable_item_selected_background)
        }

        isSelected = !isSelected
    }
}
