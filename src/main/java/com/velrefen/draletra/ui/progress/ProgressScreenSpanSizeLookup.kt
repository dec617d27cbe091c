/*
 * View types 3 and 12 take one span; every other type, and every position while the adapter is
 * still null, takes two.
 */
package com.velrefen.draletra.ui.progress

import androidx.recyclerview.widget.GridLayoutManager

class ProgressScreenSpanSizeLookup(private val fragment: ProgressScreenFragment) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        val spanSize = fragment.adapter?.getItemViewType(position).let {
            if (it == 3 || it == 12) 1 else 2
        }
        return spanSize
    }
}
