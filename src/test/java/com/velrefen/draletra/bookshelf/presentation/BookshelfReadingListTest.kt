/*
 * Runs the real MainActivity on the app's Koin graph and a fresh Realm holding three books: one
 * started, one unstarted and one finished. It checks that the shelf's Reading popup lists only the
 * started one, and that tapping that row adds a "shelf-reading" fragment and closes the popup
 * window. The Realm, onboarding flag and library view are all set before the activity is built, so
 * the activity starts from them.
 */
package com.velrefen.draletra.bookshelf.presentation

import bookshelf.ReadingAdapter
import com.velrefen.draletra.dataStore.DataStoreManager
import com.velrefen.draletra.library.domain.model.LibraryView
import com.velrefen.draletra.library.domain.repository.LibraryViewPreferencesRepository
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.repositories.BookRepository
import com.velrefen.draletra.ui.mainActivity.MainActivity
import com.velrefen.draletra.waitFor
import io.realm.Realm
import io.realm.RealmConfiguration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.util.UUID

/** The shelf's Reading button (BookshelfViewModel.observeLibraryChanges): its popup lists the books being read; a pick opens its session with the popup gone. */
@RunWith(RobolectricTestRunner::class)
class BookshelfReadingListTest {
    /**
     * Resolves a dependency by class from the global Koin context, so the test writes to the same
     * instances the activity reads.
     */
    private fun <T : Any> koin(type: Class<T>): T = GlobalContext.get().get(type.kotlin)

    @Test
    fun theReadingPopupListsTheBookBeingReadAndNotTheUnstartedOrFinishedOnes() = runBlocking {
        // A random Realm name gives each run an empty database, so books from other runs cannot
        // reach the popup.
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name("shelf-${UUID.randomUUID()}").build())
        koin(DataStoreManager::class.java).userOnboarded(true)
        koin(LibraryViewPreferencesRepository::class.java).setLibraryView(LibraryView.BOOKSHELF)
        // Glass Orchard is at page 80 of 410, Quiet Harbor has no current page, and Saffron Atlas
        // is at 200 of 200 and flagged finished; only the first is expected in the list.
        koin(BookRepository::class.java).saveBooks(listOf(
            BookModel().apply { localId = "glass"; name = "Glass Orchard"; totalPages = 410; currentPage = 80 },
            BookModel().apply { localId = "quiet"; name = "Quiet Harbor"; totalPages = 300 },
            BookModel().apply { localId = "saffron"; name = "Saffron Atlas"; totalPages = 200; currentPage = 200; isBookFinsihed = true },
        ))
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Re-evaluated on each call, because the shelf fragment does not exist until the activity
        // has built its current screen.
        val shelf = { main.currentFragment()?.childFragmentManager?.fragments?.lastOrNull { it.isVisible } as? BookshelfFragment }
        // The popup's list comes from the view model state, so the click waits for both the loaded
        // rows and the enabled Reading button.
        waitFor { shelf()?.bookshelfViewModel?.uiStateFlow?.value?.rows?.isNotEmpty() == true && shelf()?.binding?.belowHeaderTabButton2?.isEnabled == true }
        val fragment = shelf()!!
        fragment.binding!!.belowHeaderTabButton2.performClick()
        val listed = (fragment.readingPopup!!.binding.books.adapter as ReadingAdapter).currentList
        assertEquals(listOf("Glass Orchard"), listed.map { it.title })
        val popup = fragment.readingPopup!!
        // A view holder exists only after the RecyclerView has laid out, which happens while the
        // looper is idled.
        waitFor { popup.binding.books.findViewHolderForAdapterPosition(0) != null }
        popup.binding.books.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        waitFor { fragment.parentFragmentManager.findFragmentByTag("shelf-reading")?.isAdded == true }
        assertFalse(popup.popup.popupWindow.isShowing)
    }
}
