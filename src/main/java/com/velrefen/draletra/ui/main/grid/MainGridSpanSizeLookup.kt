package com.velrefen.draletra.ui.main.grid

import androidx.recyclerview.widget.GridLayoutManager

class MainGridSpanSizeLookup(private val fragment: MainGridFragment) : GridLayoutManager.SpanSizeLookup() {
    // View types 0, 3, 4 and 5 take the full row of three columns
    override fun getSpanSize(position: Int): Int {
        // Reads the fragment's adapter, so running before it is assigned throws
        // NullPointerException.
        val itemViewType = fragment.adapter!!.getItemViewType(position)
        return if (itemViewType == 0 ||
            itemViewType == 3
            || itemViewType == 4 ||
            itemViewType == 5) 3
        else 1
    }
}
