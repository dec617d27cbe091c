/*
 * Pager adapter with a fixed page count, itemCount, where each page is a ProItemFragment built
 * from its position and the shared, possibly null, cover list.
 */
package com.velrefen.draletra.helpers

import androidx.fragment.app.FragmentManager
import com.velrefen.draletra.ui.pro.ProItemFragment

class SliderAdapter(
    fm: FragmentManager,
    private val booksCovers: ArrayList<String>?,
    private val itemCount: Int
) : SmartFragmentStatePagerAdapter(fm) {

    override fun getCount(): Int {
        return itemCount
    }

    override fun getItem(position: Int): ProItemFragment {
        return ProItemFragment.newInstance(position, booksCovers)
    }
}
