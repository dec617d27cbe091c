package com.velrefen.draletra.ui.customViews

import androidx.recyclerview.widget.GridLayoutManager

/**
 * Paired with ReadingSessionsSpanSizeLookup, which reads its F.
 */
class ReadingSessionsGridLayoutManager(spanCount: Int) : GridLayoutManager(spanCount) {

    override fun g(): Boolean {
        return false
    }
}
