/*
 * Checks ImportedBooksDialogFragment, the screen that shows the books a Goodreads import found.
 * Each test puts books on the activity's SharedViewModel, shows the fragment and waits for its
 * view. The tests then check that saving writes the books to Realm and that the close button is
 * held back while a save runs. They also check the title and that only a finished book's row shows
 * its rating.
 */
package com.velrefen.draletra.ui.booksImport.goodReads

import android.view.View
import android.widget.TextView
import com.velrefen.draletra.databinding.AddedBookItemLayoutBinding
import androidx.fragment.app.FragmentActivity
import com.twodoor.draletra.R
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.ui.addBook.multiple.viewmodel.SharedViewModel
import com.velrefen.draletra.ui.booksImport.goodReads.presentation.ImportedBooksDialogFragment
import com.velrefen.draletra.waitFor
import io.realm.Realm
import io.realm.RealmConfiguration
import java.util.UUID
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Job 48, Goodreads import: the books the import hands over, saved from the imported-books screen, land in the library. */
@RunWith(RobolectricTestRunner::class)
class ImportedGoodreadsBooksSaveTest {

    @Test
    fun savingTheImportedBooksStoresThemInTheLibrary() {
        // A new, randomly named Realm database ensures that the only books found after saving are
        // the two added here.
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name("gr-save-${UUID.randomUUID()}").build())
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The Goodreads screens put the fetched books on the activity's shared view model.
        activity.getViewModel<SharedViewModel>().selectedBooks.addAll(listOf(
            BookModel().apply { localId = "gr-1"; name = "The Hobbit"; author = "J. R. R. Tolkien" },
            BookModel().apply { localId = "gr-2"; name = "The Shining"; author = "Stephen King" },
        ))
        // Both tests pass null and true as the arguments to newInstance.
        val screen = ImportedBooksDialogFragment.newInstance(null, true)
        screen.show(activity.supportFragmentManager, "ImportedBooks")
        // The binding and its buttons can only be used once the view exists.
        waitFor { screen.view != null }

        // clickButton goes through the button's own click handling, which starts the save.
        screen.binding.saveBooksButton.clickButton()

        waitFor {
            // Each check opens a Realm instance and closes it through use, comparing only the book
            // names.
            Realm.getDefaultInstance().use { realm -> realm.where(BookModel::class.java).findAll().mapNotNull { it.name }.toSet() } ==
                setOf("The Hobbit", "The Shining")
        }
    }

    @Test
    fun itsOneCloseButtonClosesTheScreenUnlessASaveIsRunning() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.getViewModel<SharedViewModel>().selectedBooks.add(BookModel().apply { localId = "gr-3"; name = "Dune"; author = "Frank Herbert" })
        val screen = ImportedBooksDialogFragment.newInstance(null, true)
        screen.show(activity.supportFragmentManager, "ImportedBooks")
        waitFor { screen.view != null }
        // One close button: the older dialog's cancel is no second view.
        assertNull(screen.requireView().findViewById<View>(R.id.tvCancel))

        // While a save runs the dialog stays; once it stops, the close button closes it.
        screen.binding.saveBooksButton.startLoading()
        // While the save button is loading, a click on close must leave the dialog showing.
        screen.binding.closeBtn.performClick()
        assertTrue(screen.dialog!!.isShowing)
        screen.binding.saveBooksButton.stopLoading()
        // After loading stops, the same click dismisses the dialog, and the dismissal is awaited
        // below.
        screen.binding.closeBtn.performClick()
        waitFor { screen.dialog == null && !screen.isAdded }
    }

    /** The found books' screen has a title in words; an unfinished book's row shows no stars, a finished one its rating. */
    @Test
    fun theScreenHasATitleAndOnlyAFinishedBooksRowShowsItsRating() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.getViewModel<SharedViewModel>().selectedBooks.addAll(listOf(
            BookModel().apply { localId = "gr-4"; name = "Emma"; author = "Jane Austen" },
            BookModel().apply { localId = "gr-5"; name = "Dune"; author = "Frank Herbert"; isBookFinsihed = true; ratingFloat = 4f },
        ))
        val screen = ImportedBooksDialogFragment.newInstance(null, true)
        screen.show(activity.supportFragmentManager, "ImportedBooks")
        // The wait covers both the view and the list's two bound rows, since rows are bound after
        // the view is created.
        waitFor { screen.view != null && screen.binding.booksList.childCount == 2 }
        val title = screen.requireView().findViewById<TextView>(R.id.goodreads_header)
        // isShown needs the view and all its parents to be visible, not just its own visibility.
        assertTrue(title.isShown && title.text.toString() == "Books found" && screen.binding.closeBtn.isShown)
        assertEquals("Close", screen.binding.closeBtn.contentDescription)

        // Binds the row layout to an existing list child to read its views.
        fun row(i: Int) = AddedBookItemLayoutBinding.bind(screen.binding.booksList.getChildAt(i))
        // Emma is unfinished, so the rating bar and the second text view are gone from her row.
        assertEquals(View.GONE, row(0).rateBar.visibility)
        assertEquals(View.GONE, row(0).secondTextView.visibility)
        assertTrue(row(1).rateBar.isShown)
        // Dune is finished with ratingFloat 4, which the row's bar shows.
        assertEquals(4f, row(1).rateBar.rating)
    }
}
