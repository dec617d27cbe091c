package com.velrefen.draletra.ui.mainActivity

/**
 * Declares no members; MainActivityViewModel receives an instance through its constructor.
 */
class BottomNavigationTabsProvider
