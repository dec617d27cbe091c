package com.velrefen.draletra.ui.customViews

import androidx.recyclerview.widget.GridLayoutManager

/**
 * Paired with MonthWrapUpSpanSizeLookup, which reads its F.
 */
class MonthWrapUpGridLayoutManager(spanCount: Int) : GridLayoutManager(spanCount) {

    override fun g(): Boolean {
        return false
    }

}
