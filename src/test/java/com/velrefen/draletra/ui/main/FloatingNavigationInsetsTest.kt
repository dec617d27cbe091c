/*
 * Checks, under Robolectric, that the scrolling content of two tabs ends exactly at the top edge
 * of the floating bottom navigation bar. The test launches MainActivity on a freshly named Realm
 * with onboarding marked done, switches tabs through the bar's selectedItemId, and compares window
 * coordinates: the bottom edge of each scroll view against the bar's top.
 */
package com.velrefen.draletra.ui.main

import android.view.View
import com.twodoor.draletra.R
import com.velrefen.draletra.dataStore.DataStoreManager
import com.velrefen.draletra.ui.goals.obraVel.GoalsPeriodFragment
import com.velrefen.draletra.ui.mainActivity.MainActivity
import com.velrefen.draletra.waitFor
import io.realm.Realm
import io.realm.RealmConfiguration
import java.util.UUID
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FloatingNavigationInsetsTest {

    /** A tab's scrolling content reaches down to the floating bar, with no empty band above it (a goal page nested in the goals tab, the store). */
    @Test
    fun aTabsScrollReachesDownToTheFloatingBar() {
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name("insets-${UUID.randomUUID()}").build())
        runBlocking { GlobalContext.get().get<DataStoreManager>().userOnboarded(true) }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor { main.tabsLoaded }
        // Null until the view exists and is laid out, so an equality wait stays false meanwhile;
        // otherwise window y plus height, e.g. y 1200 and height 400 give 1600.
        fun bottom(v: View?) = v?.takeIf { it.isLaidOut }?.let { IntArray(2).also { xy -> it.getLocationInWindow(xy) }[1] + it.height }
        val barTop = { main.binding.bottomNavigation.let { IntArray(2).also { xy -> it.getLocationInWindow(xy) }[1] } }
        main.binding.bottomNavigation.selectedItemId = R.id.goals_menu_item
        // Goes two fragment levels down: the visible child of the current tab, then the first
        // resumed GoalsPeriodFragment among that child's own children.
        fun page() = main.currentFragment()?.childFragmentManager?.fragments?.lastOrNull { it.isVisible }
            ?.childFragmentManager?.fragments?.filterIsInstance<GoalsPeriodFragment>()?.firstOrNull { it.isResumed }
        waitFor { bottom(page()?.view?.findViewById(R.id.layouts_scroll)) == barTop() }
        main.binding.bottomNavigation.selectedItemId = R.id.store_menu_item
        waitFor { bottom(main.currentFragment()?.view?.findViewById(R.id.store_nsc)) == barTop() }
        assertEquals(barTop(), bottom(main.currentFragment()?.view?.findViewById(R.id.store_nsc)))
    }
}
