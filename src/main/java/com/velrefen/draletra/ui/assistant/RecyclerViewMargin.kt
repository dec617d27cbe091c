package com.velrefen.draletra.ui.assistant

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing between the suggestion cards of the horizontal list: every card but the first gets a
 * start margin.
 */
class RecyclerViewMargin(private val margin: Int = 24) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.getChildAdapterPosition(view) > 0) outRect.left = margin
    }
}
