/*
 * Drives the real MainActivity. Before each test, a fresh Realm holds two books, the user is
 * stored as onboarded, and the subscription state is set active; then the activity is built and
 * idled until its carousel shows. Tests reach screens through shownScreen, which takes the current
 * tab's last visible child fragment, and read the book list's titles from its view model's Content
 * state. Each step is awaited with idleUntil, which polls the main looper.
 */
package com.velrefen.draletra.ui.mainActivity

import android.os.Looper
import android.view.View
import com.twodoor.draletra.R
import com.velrefen.draletra.dataStore.DataStoreManager
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.repositories.BookRepository
import com.velrefen.draletra.subscription.SubscriptionManager
import com.velrefen.draletra.subscription.SubscriptionState
import com.velrefen.draletra.ui.main.carousel.MainCarouselFragment
import com.velrefen.draletra.ui.myBooks.bookList.BookListFragment
import com.velrefen.draletra.ui.myBooks.bookList.BookListViewModel
import io.realm.Realm
import io.realm.RealmConfiguration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.UUID

/** The home library tab (job 11) and the book list it opens (job 12), inside the real main screen. */
@RunWith(RobolectricTestRunner::class)
class MainShellTest {
    private lateinit var main: MainActivity
    /**
     * Looks up the repository from Koin on each access.
     */
    private val books get() = GlobalContext.get().get<BookRepository>()

    @Before
    fun openMainScreenOnALibraryOfTwoBooks() {
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name("shell-${UUID.randomUUID()}").build())
        // Onboarding, subscription and books are all stored before the activity is built, since
        // runBlocking returns only once they are done.
        runBlocking {
            GlobalContext.get().get<DataStoreManager>().userOnboarded(true)
            // A subscriber, so no free book limit applies.
            GlobalContext.get().get<SubscriptionManager>().state.value = SubscriptionState.Active()
            books.saveBooks(listOf(
                BookModel().apply { localId = "b1"; name = "Dune" },
                BookModel().apply { localId = "b2"; name = "Emma" },
            ))
        }
        // setup takes the activity through create, start and resume.
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idleUntil { shownScreen() is MainCarouselFragment }
    }

    @Test
    fun theLibraryTabShowsTheBooksOfTheLibrary() {
        val home = shownScreen() as MainCarouselFragment
        // The view model loads books asynchronously, so the test waits for both before reading
        // names.
        idleUntil { home.bookListViewModel.books.size == 2 }
        assertEquals(setOf("Dune", "Emma"), home.bookListViewModel.books.map { it.name }.toSet())
        // The library screen shows no spinner: nothing of it shows loading (nothing sets it).
        assertFalse(home.requireView().findViewById<View>(R.id.progress_bar).isShown)
        // Nor the wrap-up card's views (its close) that only left-out code binds, nor views named after code.
        val unbound = listOf(R.id.closeImg, R.id.emptyStateImg, R.id.firstBookCover, R.id.secondBookCover, R.id.thirdBookCover, R.id.text, R.id.vertical, R.id.yearlyWrapUpBinding)
        // Maps shown views to their resource entry names so a failure lists them; an id missing
        // from the layout counts as not shown.
        assertEquals(emptyList<String>(), unbound.filter { home.requireView().findViewById<View>(it)?.isShown == true }.map { home.resources.getResourceEntryName(it) })
    }

    @Test
    fun theBookListListsTheLibraryAndSearchesIt() {
        // Tapping the search icon opens the book list in the shown tab.
        main.findViewById<View>(R.id.searchIcon).performClick()
        idleUntil { shownScreen() is BookListFragment && listed() == setOf("Dune", "Emma") }
        val list = shownScreen() as BookListFragment
        assertEquals(setOf("Dune", "Emma"), listed())

        // "Emm" matches Emma but not Dune.
        list.binding.searchInput.setText("Emm")
        idleUntil { listed() == setOf("Emma") }
        assertEquals(setOf("Emma"), listed())
    }

    @Test
    fun aBookSelectedInTheBookListIsDeleted() {
        main.findViewById<View>(R.id.searchIcon).performClick()
        idleUntil { listed() == setOf("Dune", "Emma") }
        val list = shownScreen() as BookListFragment
        // The delete bar shows in selection mode only, and no unwired control (Delete, done, options) beside it.
        assertFalse(list.binding.run { listOf(deleteBooksButton, deleteBtn, doneButton, optionsButton) }.any { it.isShown })
        list.binding.selectButton.performClick()
        assertTrue(list.binding.deleteBooksButton.isShown)
        // Dune's index in the Content state is used as its adapter position, which assumes the
        // list shows the books in that order.
        val dune = (list.viewModel.uiState.value as BookListViewModel.UiState.Content).books.indexOfFirst { it.name == "Dune" }
        // A view holder exists only once the row is laid out, so the test waits for it.
        idleUntil { list.binding.list.findViewHolderForAdapterPosition(dune) != null }
        // Tapping the row's bookContainer in select mode selects Dune.
        list.binding.list.findViewHolderForAdapterPosition(dune)!!.itemView.findViewById<View>(R.id.bookContainer).performClick()
        list.binding.deleteBooksButton.performClick()

        // Reads the stored names from a fresh Realm instance, which use closes afterwards.
        fun stored() = Realm.getDefaultInstance().use { realm -> realm.where(BookModel::class.java).findAll().map { it.name } }
        // Waits until both the shown list and the database have dropped Dune.
        idleUntil { listed() == setOf("Emma") && stored() == listOf("Emma") }
        assertEquals(listOf("Emma"), stored())
        assertEquals(setOf("Emma"), listed())
    }

    /** The books the book list shows. */
    private fun listed() = ((shownScreen() as? BookListFragment)?.viewModel?.uiState?.value as? BookListViewModel.UiState.Content)
        ?.books?.map { it.name }?.toSet()

    /**
     * Null-safe throughout, so it returns null until the current tab has visible child fragments.
     */
    private fun shownScreen() = main.currentFragment()?.childFragmentManager?.fragments?.lastOrNull { it.isVisible }

    /**
     * Polls for up to 20 s and returns silently on timeout, which leaves the failure to the
     * following assertion.
     */
    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < deadline) {
            // Each round advances the main looper's clock by 200 ms, then sleeps 20 ms of real
            // time so background threads can progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            Thread.sleep(20)
        }
    }
}
