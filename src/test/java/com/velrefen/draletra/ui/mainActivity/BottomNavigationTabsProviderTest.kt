/*
 * For every LibraryView, checks that BottomNavigationTabsProvider returns a menu resource whose
 * inflated items appear in the same order as its tabIds. It also checks that those ids begin with
 * that view's own library tab, followed by goals, progress, assistant and store.
 */
package com.velrefen.draletra.ui.mainActivity

import android.view.Menu
import android.view.MenuInflater
import android.widget.PopupMenu
import androidx.test.core.app.ApplicationProvider
import com.twodoor.draletra.R
import com.velrefen.draletra.library.domain.model.LibraryView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BottomNavigationTabsProviderTest {

    @Test
    fun libraryTabFirstAndTheMenuHoldsTheTabsInOrder() {
        // Maps each library view to the tab id expected in first place.
        val libraryTab = mapOf(
            LibraryView.CAROUSEL to R.id.carousel_menu_item,
            LibraryView.GRID to R.id.grid_menu_item,
            LibraryView.BOOKSHELF to R.id.bookshelf_menu_item,
        )
        for (view in LibraryView.entries) {
            // The provider is invoked as a function of the view.
            val data = BottomNavigationTabsProvider()(view)
            // The PopupMenu, anchored to null, only supplies an empty Menu to inflate into.
            val menu: Menu = PopupMenu(ApplicationProvider.getApplicationContext(), null).menu
            MenuInflater(ApplicationProvider.getApplicationContext()).inflate(data.bottomNavigationMenu, menu)
            // Reads the inflated items' ids by index, so both the order and the count must match
            // tabIds.
            assertEquals(data.tabIds, (0 until menu.size()).map { menu.getItem(it).itemId })
            assertEquals(listOf(libraryTab[view], R.id.goals_menu_item, R.id.progress_menu_item, R.id.assistant_menu_item, R.id.store_menu_item), data.tabIds)
        }
    }
}
