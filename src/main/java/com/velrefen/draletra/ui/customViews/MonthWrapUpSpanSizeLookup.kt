/*
 * Plugs into a MonthWrapUpGridLayoutManager and sizes each cell from the adapter's view type at
 * that position, so type-2 items behave as full-width rows.
 */
package com.velrefen.draletra.ui.customViews

import androidx.recyclerview.widget.GridLayoutManager

import com.velrefen.draletra.ui.yearlyWrapUp.adapter.MonthWrapUpSharableViewRVAdapter

class MonthWrapUpSpanSizeLookup(
    private val adapter: MonthWrapUpSharableViewRVAdapter,
    private val layoutManager: MonthWrapUpGridLayoutManager
) : GridLayoutManager.SpanSizeLookup(){
    /**
     * Items of view type 2 span layoutManager.spanCount columns; all other types take one.
     */
    override fun getSpanSize(position: Int): Int {
        return if (
            adapter.getItemViewType(position) == 2
        ){
            // Read on every call, so with a spanCount of 3 a type-2 item fills all 3 columns.
            layoutManager.spanCount
        }else{
            1
        }
    }

}
