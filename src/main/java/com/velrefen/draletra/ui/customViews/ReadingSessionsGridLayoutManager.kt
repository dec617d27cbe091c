package com.velrefen.draletra.ui.customViews

import androidx.recyclerview.widget.GridLayoutManager

/**
 * Paired with ReadingSessionsSpanSizeLookup, which reads its spanCount.
 */
class ReadingSessionsGridLayoutManager(spanCount: Int) : GridLayoutManager(null, spanCount) {

    override fun canScrollVertically(): Boolean {
        return false
    }
}
