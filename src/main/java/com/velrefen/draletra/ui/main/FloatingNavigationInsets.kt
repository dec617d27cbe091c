package com.velrefen.draletra.ui.main

import android.view.View
import android.view.ViewGroup
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding

/**
 * Called by TabContainerFragment on each tab screen's root, nested screens included. The main
 * screen lays its tab pager out above the floating bottom navigation (activity_main.xml: the pager
 * ends at the bar's top, and the bar's bottom margin holds the system bar), so no tab content lies
 * under the bar and a screen keeps its own padding: padding it by the bar again left an empty band
 * above the bar, once more for each nested screen (a goal page inside the goals tab).
 */
fun applyFloatingNavigationInsets(view: View) = Unit

fun applyFloatingNavigationInsets(initialBottom: Int, group: ViewGroup, navigationSpace: Int, insets: WindowInsetsCompat) {
    val systemBottom = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom
    group.updatePadding(bottom = initialBottom + navigationSpace + systemBottom)
}
