package com.velrefen.draletra.ui.addBook.single

import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.twodoor.draletra.R
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.ui.addBook.genres.BookGenresDialog
import com.velrefen.draletra.ui.addBook.genres.BookGenresViewModel
import com.velrefen.draletra.ui.addBook.genres.models.BookGenresUserEvent
import io.realm.Realm
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 14: the add-book form on the app's Koin, with its genres dialog; the filled form's book lands in Realm. */
@RunWith(RobolectricTestRunner::class)
class AddSingleBookTest {

    private fun stored(name: String) = Realm.getDefaultInstance().use { realm ->
        realm.where(BookModel::class.java).equalTo("name", name).findFirst()?.let { realm.copyFromRealm(it) }
    }

    private fun genresDialog(form: AddBookDialogFragment) =
        form.childFragmentManager.fragments.filterIsInstance<BookGenresDialog>().firstOrNull()?.takeIf { it.view != null }

    private fun settle(until: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (until()) return
            Thread.sleep(20)
        }
    }

    @Test
    fun theFormCanBeSavedOnlyOnceNameAuthorPagesAndCoverAreSetAndTheBookLandsInRealm() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
            .apply { setTheme(R.style.Theme_Draletra) }
        // A book found online brings its cover; the user types the rest.
        val dialog = AddBookDialogFragment.newInstance(BookModel().apply { coverUrl = "https://covers.example/1.jpg" })
        dialog.show(activity.supportFragmentManager, "add")
        settle { dialog.view != null }
        val view = dialog.requireView()
        val button = view.findViewById<TextView>(R.id.addBookButton)

        view.findViewById<EditText>(R.id.bookNameEditText).setText("The Left Hand of Darkness")
        settle { true }
        assertFalse(button.isClickable)
        view.findViewById<EditText>(R.id.bookPublisherEditText).setText("Ursula K. Le Guin")
        view.findViewById<EditText>(R.id.pagesEditText).setText("304")
        settle { button.isClickable }
        assertTrue(button.isClickable)

        // The genres field opens the genres dialog; a typed genre, submitted, becomes the book's.
        val genresField = view.findViewById<TextView>(R.id.genresEditText)
        genresField.performClick()
        settle { genresDialog(dialog)?.let { it.viewModel.state.value is BookGenresViewModel.GenresUiState.Fetched } == true }
        val genres = genresDialog(dialog)!!
        genres.viewModel.onEvent(BookGenresUserEvent.AddGenre("Solarpunk"))
        settle { (genres.viewModel.state.value as BookGenresViewModel.GenresUiState.Fetched).genres.any { it.genre == "Solarpunk" } }
        genres.requireView().findViewById<TextView>(R.id.submitBtn).performClick()
        settle { genresField.text.isNotEmpty() }
        assertEquals("Solarpunk", genresField.text.toString())

        button.performClick()
        settle { stored("The Left Hand of Darkness") != null }

        val book = stored("The Left Hand of Darkness")
        assertNotNull(book)
        assertEquals("Ursula K. Le Guin", book!!.author)
        assertEquals(304, book.totalPages)
        assertEquals(listOf("Solarpunk"), book.genres?.toList())
    }
}
