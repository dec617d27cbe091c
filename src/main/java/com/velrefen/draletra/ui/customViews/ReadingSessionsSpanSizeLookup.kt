/*
 * Hooks into a ReadingSessionsGridLayoutManager and decides each cell's width from the adapter's
 * view type at that position, so type-5 items act as full-width rows.
 */
package com.velrefen.draletra.ui.customViews

import androidx.recyclerview.widget.GridLayoutManager

import com.velrefen.draletra.ui.readingSessionsCalendar.adapter.ReadingSessionsCalendarRVAdapter

class ReadingSessionsSpanSizeLookup(
    private val adapter: ReadingSessionsCalendarRVAdapter,
    private val layoutManager: ReadingSessionsGridLayoutManager
) : GridLayoutManager.SpanSizeLookup() {
    /**
     * Items of view type 5 span layoutManager.spanCount columns; all other types take one.
     */
    override fun getSpanSize(position: Int): Int {
        return if (
            adapter.getItemViewType(position) == 5
        ){
            // Read on each call, so with a spanCount of 7 a type-5 item takes all 7 columns.
            layoutManager.spanCount
        }else{
            1
        }
    }
}
