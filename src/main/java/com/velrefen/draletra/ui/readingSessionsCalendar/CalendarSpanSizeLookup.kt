/*
 * Gives items of adapter view type 5 a full row, which is the whole span count, and gives every
 * other item one cell. Without an adapter, the view type is null and the item also gets one cell.
 */
package com.velrefen.draletra.ui.readingSessionsCalendar

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class CalendarSpanSizeLookup(val recyclerView: RecyclerView, val layoutManager: CalendarGridLayoutManager): GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        return when (recyclerView.adapter?.getItemViewType(position)) {
            5 -> layoutManager.spanCount
            else -> 1
        }
    }
}
