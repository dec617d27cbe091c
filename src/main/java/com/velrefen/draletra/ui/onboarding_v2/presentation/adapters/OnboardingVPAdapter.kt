/*
 * Builds ViewPager2 pages from a list of fragment factories, one page per factory.
 */
package com.velrefen.draletra.ui.onboarding_v2.presentation.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

class OnboardingVPAdapter(fm: FragmentManager, lifecycle: Lifecycle, private val fragmentFactories: ArrayList<() -> Fragment>) :
    FragmentStateAdapter(fm, lifecycle) {
    override fun getItemCount(): Int = fragmentFactories.size

    /**
     * Runs the factory at that position each time a page is created, so every new page gets
     * whatever fragment that factory returns.
     */
    override fun createFragment(position: Int): Fragment = fragmentFactories[position].invoke()
}
