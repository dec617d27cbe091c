package com.velrefen.draletra.ui.mainActivity

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.velrefen.draletra.ui.mainActivity.tabs.TabContainerFragment

/**
 * Pages follow the order of tabIds, one page per id.
 */
class MainActivityVPAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
    val tabIds: List<Int>,
) : FragmentStateAdapter(fragmentManager, lifecycle) {
    override fun getItemCount(): Int = tabIds.size

    override fun createFragment(position: Int): Fragment {
        return TabContainerFragment().apply {
            // Each page gets a new TabContainerFragment that carries its tab id under
            // "tab_id", the key TabContainerFragment reads.
            arguments = bundleOf("tab_id" to tabIds[position])
        }
    }
}
