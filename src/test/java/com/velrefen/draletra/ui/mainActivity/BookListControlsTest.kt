package com.velrefen.draletra.ui.mainActivity

import android.os.Looper
import android.view.View
import com.twodoor.draletra.R
import com.velrefen.draletra.dataStore.DataStoreManager
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.repositories.BookRepository
import com.velrefen.draletra.ui.addBook.single.AddBookDialogFragment
import com.velrefen.draletra.ui.myBooks.bookList.BookListFragment
import io.realm.Realm
import io.realm.RealmConfiguration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.UUID

/** The book list's controls say what a tap does. */
@RunWith(RobolectricTestRunner::class)
class BookListControlsTest {

    /** The book list, opened from the home screen's search with one book stored. */
    private fun openTheList(): BookListFragment {
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name("list-${UUID.randomUUID()}").build())
        runBlocking {
            GlobalContext.get().get<DataStoreManager>().userOnboarded(true)
            GlobalContext.get().get<BookRepository>().saveBooks(listOf(BookModel().apply { localId = "b1"; name = "Dune" }))
        }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        fun list() = main.currentFragment()?.childFragmentManager?.fragments?.lastOrNull { it.isVisible } as? BookListFragment
        idleUntil { main.findViewById<View>(R.id.searchIcon) != null }
        main.findViewById<View>(R.id.searchIcon).performClick()
        idleUntil { list()?.binding?.selectButton?.isShown == true }
        return list()!!
    }

    @Test
    fun theAddButtonOpensTheAddBookForm() {
        val list = openTheList()
        assertEquals(listOf(true, "Add"), listOf(list.binding.addBookButton.isShown, list.binding.addBookButton.contentDescription?.toString()))
        list.binding.addBookButton.performClick()
        idleUntil { list.parentFragmentManager.fragments.any { it is AddBookDialogFragment } }
        assertTrue(list.parentFragmentManager.fragments.any { it is AddBookDialogFragment })
    }

    @Test
    fun theBookListsSelectWordSaysWhatATapDoes() {
        val binding = openTheList().binding

        // Back says its word; the Pro offer (shown only when the list needs Pro) says Get Pro.
        assertEquals("Back", binding.backButton.contentDescription?.toString())
        assertEquals(listOf(false, "Get Pro"), listOf(binding.youNeedPro.isShown, (binding.youNeedPro as android.widget.TextView).text.toString()))
        // The select control's word, then after a tap (select mode, with its delete bar), then after a second tap.
        val words = listOf(binding.selectButton.text.toString()) +
            (1..2).map { binding.selectButton.performClick(); "${binding.selectButton.text} ${binding.deleteBar.isShown}" }
        assertEquals(listOf("Select", "Cancel true", "Select false"), words)
        // Nothing wires a row's options, so the view the row shows for them draws nothing.
        idleUntil { binding.root.findViewById<android.widget.ImageView>(R.id.optionsIcon)?.isLaidOut == true }
        val options = binding.root.findViewById<android.widget.ImageView>(R.id.optionsIcon)
        assertEquals(listOf(null, 0), listOf(options.drawable, options.width))
    }

    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            Thread.sleep(20)
        }
    }
}
