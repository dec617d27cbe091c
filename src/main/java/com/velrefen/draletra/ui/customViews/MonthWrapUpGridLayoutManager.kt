package com.velrefen.draletra.ui.customViews

import androidx.recyclerview.widget.GridLayoutManager

/**
 * Paired with MonthWrapUpSpanSizeLookup, which reads its spanCount.
 */
class MonthWrapUpGridLayoutManager(spanCount: Int) : GridLayoutManager(null, spanCount) {

    override fun canScrollVertically(): Boolean {
        return false
    }

}
