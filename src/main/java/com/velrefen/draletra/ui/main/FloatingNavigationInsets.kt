package com.velrefen.draletra.ui.main

import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import com.twodoor.draletra.R
import kotlin.math.roundToInt

/** Height of the floating bottom navigation bar (LibraryNavigationChrome lays it out at 64dp). */
private const val FLOATING_NAVIGATION_HEIGHT_DP = 64

/**
 * Pads a tab screen at the bottom so its content can scroll clear of the floating bottom
 * navigation: its own padding, plus the bar with its margin, plus the system bar.
 */
fun applyFloatingNavigationInsets(view: View) {
    val group = view as? ViewGroup ?: return
    val initialBottom = group.paddingBottom
    val resources = group.resources
    val navigationSpace = (FLOATING_NAVIGATION_HEIGHT_DP * resources.displayMetrics.density).roundToInt() +
        resources.getDimensionPixelSize(R.dimen.floating_navigation_bottom_margin)
    group.clipToPadding = false
    ViewCompat.setOnApplyWindowInsetsListener(group) { _, insets ->
        applyFloatingNavigationInsets(initialBottom, group, navigationSpace, insets)
        insets
    }
    ViewCompat.requestApplyInsets(group)
}

fun applyFloatingNavigationInsets(initialBottom: Int, group: ViewGroup, navigationSpace: Int, insets: WindowInsetsCompat) {
    val systemBottom = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom
    group.updatePadding(bottom = initialBottom + navigationSpace + systemBottom)
}
