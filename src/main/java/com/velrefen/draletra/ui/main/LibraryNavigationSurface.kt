package com.velrefen.draletra.ui.main

/**
 * The surface a library screen shows under the floating navigation: LIBRARY, WOOD, COSY and WHITE
 * take the matching shelf style's colours, NEUTRAL (like no surface) the default theme colours.
 */
enum class LibraryNavigationSurface {
    LIBRARY,
    WOOD,
    COSY,
    WHITE,
    NEUTRAL,
}
