/*
 * Pairs a list of tab ids with a bottom navigation menu value.
 */
package com.velrefen.draletra.ui.mainActivity.models

data class BottomNavigationTabsData(
    val tabIds: List<Int>,
    val bottomNavigationMenu: Int
)
