package com.velrefen.draletra.ui.booksImport.goodReads

import androidx.fragment.app.FragmentActivity
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.ui.addBook.multiple.viewmodel.SharedViewModel
import com.velrefen.draletra.ui.booksImport.goodReads.presentation.ImportedBooksDialogFragment
import com.velrefen.draletra.waitFor
import io.realm.Realm
import io.realm.RealmConfiguration
import java.util.UUID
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
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name("gr-save-${UUID.randomUUID()}").build())
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The Goodreads screens put the fetched books on the activity's shared view model.
        activity.getViewModel<SharedViewModel>().selectedBooks.addAll(listOf(
            BookModel().apply { localId = "gr-1"; name = "The Hobbit"; author = "J. R. R. Tolkien" },
            BookModel().apply { localId = "gr-2"; name = "The Shining"; author = "Stephen King" },
        ))
        val screen = ImportedBooksDialogFragment.newInstance(null, true)
        screen.show(activity.supportFragmentManager, "ImportedBooks")
        waitFor { screen.view != null }

        screen.binding.saveBooksButton.clickButton()

        waitFor {
            Realm.getDefaultInstance().use { realm -> realm.where(BookModel::class.java).findAll().mapNotNull { it.name }.toSet() } ==
                setOf("The Hobbit", "The Shining")
        }
    }
}
