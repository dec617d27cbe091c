/*
 * Drives the book form's spine popup on the app's own Koin graph and a fresh Realm: it seeds an
 * onboarded user and one book, launches MainActivity, shows the edit form for that book and clicks
 * the spine preview. It then checks the popup's camera row label, and that clicking the row adds a
 * child fragment tagged "spine_photo" to the form.
 */
package com.velrefen.draletra.book_spine.presentation

import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import com.twodoor.draletra.R
import com.velrefen.draletra.dataStore.DataStoreManager
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.repositories.BookRepository
import com.velrefen.draletra.ui.editBook.EditBookDialogFragment
import com.velrefen.draletra.ui.mainActivity.MainActivity
import com.velrefen.draletra.waitFor
import io.realm.Realm
import io.realm.RealmConfiguration
import java.util.UUID
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The book form's spine popup names its camera row "Take photo", and that row opens the spine camera. */
@RunWith(RobolectricTestRunner::class)
class SpineActionsPopupTest {

    @Test
    fun theCameraRowReadsTakePhotoAndOpensTheSpineCamera() {
        // A random Realm name gives this run its own database file, so books saved elsewhere never
        // show up here.
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name("spine-${UUID.randomUUID()}").build())
        val koin = GlobalContext.get()
        runBlocking {
            // Both writes finish inside runBlocking before the activity is built, so the form can
            // find the book on its first load.
            koin.get<DataStoreManager>().userOnboarded(true)
            koin.get<BookRepository>().saveBooks(listOf(BookModel().apply { localId = "dune"; name = "Dune"; totalPages = 400 }))
        }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val form = EditBookDialogFragment().apply { arguments = bundleOf("BOOK_ID" to "dune") }
        form.show(main.supportFragmentManager, "edit")
        // Waits until the form has a view and its view model holds book "dune"; a click before
        // that would hit a form not yet bound to the book.
        waitFor { form.view != null && form.viewModel.getBookLocalId() == "dune" }

        form.requireView().findViewById<View>(R.id.spinePreviewView).performClick()
        val camera = shadowOf(main.application).latestPopupWindow.contentView.findViewById<TextView>(R.id.takePhoto)
        assertEquals("Take photo", camera.text.toString())
        camera.performClick()
        // The spine photo dialog is looked up in the form's childFragmentManager, under the tag
        // "spine_photo".
        waitFor { form.childFragmentManager.findFragmentByTag("spine_photo") != null }
    }
}
