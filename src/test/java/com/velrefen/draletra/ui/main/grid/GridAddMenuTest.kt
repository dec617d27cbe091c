package com.velrefen.draletra.ui.main.grid

import com.velrefen.draletra.openGridTab
import com.velrefen.draletra.pickAddOption
import com.velrefen.draletra.shownInTab
import com.twodoor.draletra.R
import com.velrefen.draletra.ui.addBook.multiple.viewpager.AddMultipleBooksFragmentContainer
import com.velrefen.draletra.ui.addBook.single.AddBookDialogFragment
import com.velrefen.draletra.waitFor
import io.realm.Realm
import io.realm.RealmConfiguration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.UUID

/** Jobs 14 and 16 from the grid tab's "+": each option of the add menu opens its screen. */
@RunWith(RobolectricTestRunner::class)
class GridAddMenuTest {

    @Test
    fun addSingleOpensTheFormAndAddMultipleOpensTheMultipleBooksPager() {
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name("grid-add-${UUID.randomUUID()}").build())
        val (main, grid) = openGridTab()

        grid.pickAddOption(R.id.add_single_book)
        waitFor { grid.parentFragmentManager.fragments.any { it is AddBookDialogFragment } }
        grid.pickAddOption(R.id.add_multiple_books)
        waitFor { main.shownInTab() is AddMultipleBooksFragmentContainer }
    }
}
