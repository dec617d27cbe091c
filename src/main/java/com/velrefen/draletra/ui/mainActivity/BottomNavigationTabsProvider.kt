package com.velrefen.draletra.ui.mainActivity

import com.twodoor.draletra.R
import com.velrefen.draletra.library.domain.model.LibraryView
import com.velrefen.draletra.ui.mainActivity.models.BottomNavigationTabsData

/**
 * The bottom navigation's tabs for the library view the user picked: the library tab (carousel,
 * grid or bookshelf) first, then goals, progress, assistant and store, with the menu that matches.
 * MainActivityViewModel receives an instance through its constructor.
 */
class BottomNavigationTabsProvider {

    operator fun invoke(view: LibraryView): BottomNavigationTabsData {
        // The same branch picks the library tab and its menu, so they always match.
        val branch = WhenMappings.`$SwitchMap$com$velrefen$draletra$library$domain$model$LibraryView`[view.ordinal]
        val libraryMenuItemId = when (branch) {
            1 -> R.id.carousel_menu_item
            2 -> R.id.grid_menu_item
            3 -> R.id.bookshelf_menu_item
            else -> throw NoWhenBranchMatchedException()
        }
        val menuRes = when (branch) {
            1 -> R.menu.bottom_nav_carousel_progress_items
            2 -> R.menu.bottom_nav_grid_progress_items
            3 -> R.menu.bottom_nav_bookshelf_progress_items
            else -> throw NoWhenBranchMatchedException()
        }
        val tabIds = listOf(
            libraryMenuItemId, R.id.goals_menu_item,
            R.id.progress_menu_item, R.id.assistant_menu_item,
            R.id.store_menu_item,
        )
        return BottomNavigationTabsData(tabIds, menuRes)
    }

    /** LibraryView ordinal -> branch of the tab choice; the view model's tab loading reads it too. */
    object WhenMappings {
        @JvmField
        val `$SwitchMap$com$velrefen$draletra$library$domain$model$LibraryView`: IntArray =
            IntArray(LibraryView.entries.size).also {
                it[LibraryView.CAROUSEL.ordinal] = 1
                it[LibraryView.GRID.ordinal] = 2
                it[LibraryView.BOOKSHELF.ordinal] = 3
            }
    }
}
