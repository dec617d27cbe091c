/*
 * Supplies the container's pager with four pages from a fixed list, in the same order as its tab
 * buttons: photo, ISBN scan, online search, then added books.
 */
package com.velrefen.draletra.ui.addBook.multiple.viewpager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.velrefen.draletra.base.fragment.BaseBindingFragment
import com.velrefen.draletra.ui.addBook.multiple.AddedBooksFragment
import com.velrefen.draletra.ui.addBook.multiple.OnlineSearchFragment
import com.velrefen.draletra.ui.addBook.multiple.PhotoBooksFragment
import com.velrefen.draletra.ui.addBook.multiple.ScanISBNFragment

class AddMultipleBooksVPAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle) :
    FragmentStateAdapter(fragmentManager, lifecycle) {

    /**
     * Built once with the adapter, so createFragment hands back these same instances rather than
     * new ones.
     */
    private val fragments = listOf<BaseBindingFragment<*>>(
        PhotoBooksFragment(),
        ScanISBNFragment(),
        OnlineSearchFragment(),
        AddedBooksFragment()
    )

    /**
     * Always 4, matching tab positions 0 to 3 in the container.
     */
    override fun getItemCount(): Int {
        return fragments.size
    }

    override fun createFragment(position: Int): Fragment {
        // Uses the position directly as a list index, so 0 gives the photo page and 3 gives the
        // added books page.
        return fragments[position]
    }
}
