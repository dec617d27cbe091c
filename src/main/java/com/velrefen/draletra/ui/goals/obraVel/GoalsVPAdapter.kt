/*
 * Supplies a ViewPager2 with three goal-period pages, one fragment per goal type.
 */
package com.velrefen.draletra.ui.goals.obraVel

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.velrefen.draletra.models.GoalType

class GoalsVPAdapter(
    manager: FragmentManager,
    lifecycle: Lifecycle
) : FragmentStateAdapter(manager, lifecycle) {
    override fun getItemCount(): Int {
        // The count comes from the three-element list below, so it matches the three types that
        // createFragment maps.
        return fragments.size
    }

    override fun createFragment(position: Int): GoalsPeriodFragment {
        // Builds a new fragment on each call: position 0 is DAILY, 1 is MONTHLY and 2 is YEARLY.
        return GoalsPeriodFragment.newInstance(listOf(GoalType.DAILY, GoalType.MONTHLY, GoalType.YEARLY)[position])
    }

    private val fragments = listOf(
        GoalsPeriodFragment.newInstance(GoalType.DAILY),
        GoalsPeriodFragment.newInstance(GoalType.MONTHLY),
        GoalsPeriodFragment.newInstance(GoalType.YEARLY)
    )
}
