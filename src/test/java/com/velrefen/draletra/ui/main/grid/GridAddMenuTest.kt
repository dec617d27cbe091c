package com.velrefen.draletra.ui.main.grid

import android.view.View
import com.twodoor.draletra.R
import com.velrefen.draletra.dataStore.DataStoreManager
import com.velrefen.draletra.library.domain.model.LibraryView
import com.velrefen.draletra.library.domain.repository.LibraryViewPreferencesRepository
import com.velrefen.draletra.ui.addBook.multiple.viewpager.AddMultipleBooksFragmentContainer
import com.velrefen.draletra.ui.addBook.single.AddBookDialogFragment
import com.velrefen.draletra.ui.mainActivity.MainActivity
import com.velrefen.draletra.waitFor
import io.realm.Realm
import io.realm.RealmConfiguration
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.util.UUID

/** Jobs 14 and 16 from the grid tab's "+": each option of the add menu opens its screen. */
@RunWith(RobolectricTestRunner::class)
class GridAddMenuTest {

    @Test
    fun addSingleOpensTheFormAndAddMultipleOpensTheMultipleBooksPager() {
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name("grid-add-${UUID.randomUUID()}").build())
        runBlocking {
            GlobalContext.get().get<DataStoreManager>().userOnboarded(true)
            GlobalContext.get().get<LibraryViewPreferencesRepository>().setLibraryView(LibraryView.GRID)
        }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        fun shown() = main.currentFragment()?.childFragmentManager?.fragments?.lastOrNull { it.isVisible }
        waitFor { shown() is MainGridFragment }
        val grid = shown() as MainGridFragment
        fun pick(option: Int) {
            grid.binding.addBtn.performClick()
            grid.mainScreenCommonLogic.addBookPopup!!.popup.popupWindow.contentView.findViewById<View>(option).performClick()
        }

        pick(R.id.add_single_book)
        waitFor { grid.parentFragmentManager.fragments.any { it is AddBookDialogFragment } }
        pick(R.id.add_multiple_books)
        waitFor { shown() is AddMultipleBooksFragmentContainer }
    }
}
