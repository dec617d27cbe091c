/*
 * Exercises BookReviewDialog through a Robolectric MainActivity, with each test on its own
 * randomly named Realm and books saved through the Koin-held BookRepository. The dialog is reached
 * three ways: from a BookDetailFragment's review item, from EndSessionFlowHelper.handleEndSession
 * with a prepared EndSessionFlowModel, and directly with bookId and isReadingSessionFlow
 * arguments. Each test finds the live dialog by scanning the support fragment manager and waits
 * until its buttons have click listeners before acting. It then checks the stored review, the
 * following ShareSessionDialogFragment, the Save text colour, or the state kept across recreation.
 */
package com.velrefen.draletra.ui.endSessionNewFlow.review

import android.view.View
import android.widget.TextView
import com.twodoor.draletra.R
import com.velrefen.draletra.dataStore.DataStoreManager
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.repositories.BookRepository
import com.velrefen.draletra.subscription.SubscriptionManager
import com.velrefen.draletra.subscription.SubscriptionState
import com.velrefen.draletra.ui.bookDetails.BookDetailFragment
import com.velrefen.draletra.ui.bookDetails.models.BookReviewState
import com.velrefen.draletra.ui.mainActivity.MainActivity
import com.velrefen.draletra.helpers.EndSessionFlowHelper
import com.velrefen.draletra.ui.endSessionNewFlow.EndSessionFlowModel
import com.velrefen.draletra.ui.endSessionNewFlow.share.ShareSessionDialogFragment
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import com.velrefen.draletra.ui.mainActivity.tabs.TabContainerFragment
import com.velrefen.draletra.waitFor
import io.realm.Realm
import io.realm.RealmConfiguration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.util.UUID

/** Job 26: the review dialog (from book details, and in the end-of-session flow) stores the typed review on the book. */
@RunWith(RobolectricTestRunner::class)
class BookReviewDialogTest {

    @Test
    fun aReviewSavedFromBookDetailsIsStoredOnTheBook() {
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name("review-${UUID.randomUUID()}").build())
        runBlocking {
            GlobalContext.get().get<DataStoreManager>().userOnboarded(true)
            GlobalContext.get().get<SubscriptionManager>().state.value = SubscriptionState.Active()
            GlobalContext.get().get<BookRepository>().saveBooks(listOf(
                BookModel().apply { localId = "b1"; name = "Dune"; isBookFinsihed = true; review = null },
            ))
        }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // showTab is handed currentFragment with !!, so this wait ensures a resumed fragment
        // exists rather than letting a null crash the test.
        waitFor { main.currentFragment()?.isResumed == true }
        val details = BookDetailFragment.newInstance("b1")
        TabContainerFragment.showTab(main.currentFragment()!!, details)
        // The title reading Dune shows that the details fragment has bound book b1 to its view.
        waitFor { details.view?.findViewById<TextView>(R.id.titleView)?.text?.toString() == "Dune" }
        // This version's presenter never calls showReviewState (BookDetailsViewUpdater is built nowhere): the test makes its call.
        details.showReviewState(BookReviewState.NoReview(GlobalContext.get().get<BookRepository>().findBookByLocalId("b1")))
        // Kept as a lambda so that each call looks the view up again instead of holding a stale
        // reference.
        val reviewItem = { details.view?.findViewById<View>(R.id.reviewItem) }

        reviewItem()!!.findViewById<View>(R.id.action).performClick()
        // singleOrNull gives null both when no dialog is shown and when more than one is, so the
        // waits below never act on an ambiguous instance.
        fun dialog() = main.supportFragmentManager.fragments.filterIsInstance<BookReviewDialog>().singleOrNull()
        // The save answers once the dialog has collected the book its view model loads off the main thread.
        waitFor { dialog()?._binding?.saveReviewBtn?.hasOnClickListeners() == true }
        dialog()!!.binding.bookReviewInput.setText("A desert epic.")
        dialog()!!.binding.saveReviewBtn.performClick()

        // Each poll opens the default Realm, looks b1 up by localId and closes the instance again.
        fun stored() = Realm.getDefaultInstance().use { it.where(BookModel::class.java).equalTo("localId", "b1").findFirst() }
        waitFor { stored()?.review == "A desert epic." }
        // The dialog must also leave the fragment manager, so one click both stores the review and
        // dismisses the dialog.
        waitFor { dialog() == null }
    }

    @Test
    fun inTheSessionFlowSavingTheReviewGoesOnToTheShareCard() {
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name("review-${UUID.randomUUID()}").build())
        val books = GlobalContext.get().get<BookRepository>()
        runBlocking {
            GlobalContext.get().get<DataStoreManager>().userOnboarded(true)
            books.saveBooks(listOf(BookModel().apply { localId = "b1"; name = "Dune"; totalPages = 400 }))
        }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor { main.tabsLoaded && books.findBookByLocalId("b1") != null }
        val helper = GlobalContext.get().get<EndSessionFlowHelper>()
        helper.endSessionFlowModel = EndSessionFlowModel(false, true, false, true, false, false, "b1", 20, null, null, false, false, mutableListOf())
        // handleEndSession suspends, so it runs in the activity's lifecycleScope; the test carries
        // on at once and polls for the dialog it shows.
        main.lifecycleScope.launch { helper.handleEndSession(main, false) }

        fun dialog() = main.supportFragmentManager.fragments.filterIsInstance<BookReviewDialog>().singleOrNull()
        waitFor { dialog()?._binding?.saveReviewBtn?.hasOnClickListeners() == true }
        dialog()!!.binding.bookReviewInput.setText("Spice and sand.")
        dialog()!!.binding.saveReviewBtn.performClick()

        waitFor { books.findBookByLocalId("b1")?.review == "Spice and sand." }
        // Success needs both conditions: the review dialog gone and a ShareSessionDialogFragment
        // added after it.
        waitFor { dialog() == null && main.supportFragmentManager.fragments.any { it is ShareSessionDialogFragment } }
    }

    /** Job 26: the review step's one Save turns light once the review differs from the one it opened with, and no unwired control shows. */
    @Test
    fun theSaveButtonsColourFollowsTheReview() {
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name("review-${UUID.randomUUID()}").build())
        val books = GlobalContext.get().get<BookRepository>()
        runBlocking { books.saveBooks(listOf(BookModel().apply { localId = "b3"; name = "Kindred"; totalPages = 264 })) }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor { main.tabsLoaded && books.findBookByLocalId("b3") != null }
        // With isReadingSessionFlow false, the dialog is opened on its own, outside the
        // end-of-session flow.
        val dialog = BookReviewDialog().apply { arguments = bundleOf("bookId" to "b3", "isReadingSessionFlow" to false) }
        dialog.show(main.supportFragmentManager, "BookReviewDialog")
        // Waiting for the view model's bookModel, not only the view, keeps the text changes from
        // being judged before b3 is loaded.
        waitFor { dialog.view != null && dialog.viewModel.uiStateFlow.value.bookModel != null }
        val save = dialog.binding.saveReviewBtn

        // b3 has no review, so any real text differs from it and the Save text turns true_white.
        dialog.binding.bookReviewInput.setText("Time slips.")
        assertEquals(main.getColor(R.color.true_white), save.currentTextColor)
        // The test expects a lone space to count as no change, so the colour falls back to
        // gray_dark.
        dialog.binding.bookReviewInput.setText(" ")
        assertEquals(main.getColor(R.color.gray_dark), save.currentTextColor)
        // findViewById returns null, so removeButton must be absent from the layout altogether,
        // not merely hidden.
        assertEquals(null, dialog.requireView().findViewById<View>(R.id.removeButton))
    }

    @Test
    fun inTheSessionFlowDoingTheReviewLaterStoresNoneAndGoesOnToTheShareCard() {
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name("review-${UUID.randomUUID()}").build())
        val books = GlobalContext.get().get<BookRepository>()
        runBlocking { books.saveBooks(listOf(BookModel().apply { localId = "b2"; name = "Emma"; totalPages = 400 })) }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor { main.tabsLoaded && books.findBookByLocalId("b2") != null }
        val helper = GlobalContext.get().get<EndSessionFlowHelper>()
        helper.endSessionFlowModel = EndSessionFlowModel(false, true, false, true, false, false, "b2", 20, null, null, false, false, mutableListOf())
        main.lifecycleScope.launch { helper.handleEndSession(main, false) }

        fun dialog() = main.supportFragmentManager.fragments.filterIsInstance<BookReviewDialog>().singleOrNull()
        // doLaterBtn having a listener marks the dialog as wired for the later path.
        waitFor { dialog()?._binding?.doLaterBtn?.hasOnClickListeners() == true }
        dialog()!!.binding.doLaterBtn.performClick()

        waitFor { dialog() == null && main.supportFragmentManager.fragments.any { it is ShareSessionDialogFragment } }
        // Skipping the review leaves b2's review null in the repository.
        assertEquals(null, books.findBookByLocalId("b2")?.review)
    }

    /** Find 34: a dialog recreated with its activity (a rotation) loads its book again and wires its buttons. */
    @Test
    fun aRecreatedDialogStillHasItsBook() {
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name("review-${UUID.randomUUID()}").build())
        val books = GlobalContext.get().get<BookRepository>()
        runBlocking { books.saveBooks(listOf(BookModel().apply { localId = "b4"; name = "Beloved"; totalPages = 320 })) }
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        waitFor { controller.get().tabsLoaded && books.findBookByLocalId("b4") != null }
        // The review argument seeds the input with "Haunting.", which must survive the recreation
        // below.
        BookReviewDialog().apply { arguments = bundleOf("review" to "Haunting.", "bookId" to "b4", "isReadingSessionFlow" to false) }
            .show(controller.get().supportFragmentManager, "BookReviewDialog")
        fun dialog() = controller.get().supportFragmentManager.fragments.filterIsInstance<BookReviewDialog>().singleOrNull()
        waitFor { dialog()?._binding?.closeImg?.hasOnClickListeners() == true }

        // recreate destroys and rebuilds MainActivity, and the fragment manager restores the
        // dialog, so dialog() then finds the new instance.
        controller.recreate()
        // Both conditions are needed: the new instance's close button is wired, and its view model
        // has reloaded b4.
        waitFor { dialog()?._binding?.closeImg?.hasOnClickListeners() == true && dialog()!!.viewModel.uiStateFlow.value.bookModel?.localId == "b4" }
        assertEquals("Haunting.", dialog()!!.binding.bookReviewInput.text.toString())
    }
}
