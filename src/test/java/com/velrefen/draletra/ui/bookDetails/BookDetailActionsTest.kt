/*
 * Exercises book-detail actions inside the real MainActivity. The @Before step marks the user
 * onboarded, makes the subscription active, stores one started book and opens its details in the
 * current tab. Tests then reach further screens through clicks on the details view and the Options
 * dialog, polling with waitFor. They check the results either in Realm through stored() or through
 * the fragments now shown. shown() searches both the activity's fragment manager and the current
 * tab's, so it finds dialogs and pushed screens wherever they are attached.
 */
package com.velrefen.draletra.ui.bookDetails

import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import com.twodoor.draletra.R
import com.velrefen.draletra.dataStore.DataStoreManager
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.models.book.QuoteModel
import com.velrefen.draletra.repositories.BookRepository
import com.velrefen.draletra.subscription.SubscriptionManager
import com.velrefen.draletra.subscription.SubscriptionState
import com.velrefen.draletra.ui.bookDetails.quoteList.AddQuoteDialog
import com.velrefen.draletra.ui.bookDetails.quoteList.QuoteListFragment
import com.velrefen.draletra.ui.bookDetails.thoughtList.ThoughtListFragment
import com.velrefen.draletra.ui.editBook.EditBookDialogFragment
import com.velrefen.draletra.ui.mainActivity.MainActivity
import com.velrefen.draletra.ui.mainActivity.tabs.TabContainerFragment
import com.velrefen.draletra.assertReadsDown
import com.velrefen.draletra.nameOf
import com.velrefen.draletra.shownInTab
import com.velrefen.draletra.waitFor
import io.realm.Realm
import io.realm.RealmConfiguration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import java.util.UUID

/** Edit book (job 21) and quotes (job 22), reached from book details inside the real main screen. */
@RunWith(RobolectricTestRunner::class)
class BookDetailActionsTest {
    /**
     * Both fields are assigned in openBookDetails before every test.
     */
    private lateinit var main: MainActivity
    private lateinit var details: BookDetailFragment

    @Before
    fun openBookDetails() {
        // A fresh, uniquely named Realm per test, so only the book saved below exists.
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name("actions-${UUID.randomUUID()}").build())
        runBlocking {
            // These settings are written before the activity is built, so they are already in
            // place when MainActivity starts.
            GlobalContext.get().get<DataStoreManager>().userOnboarded(true)
            GlobalContext.get().get<SubscriptionManager>().state.value = SubscriptionState.Active()
            GlobalContext.get().get<BookRepository>().saveBooks(listOf(
                BookModel().apply { localId = "b1"; name = "Dune"; author = "Frank Herbert"; totalPages = 400; currentPage = 40; isbn = "9780441172719" },   // started: its Options offer Edit, set pending and Did not finish
            ))
        }
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The details screen is pushed only once the tab fragment has resumed, since showTab is
        // given that fragment.
        waitFor { main.currentFragment()?.isResumed == true }
        details = BookDetailFragment.newInstance("b1")
        TabContainerFragment.showTab(main.currentFragment()!!, details)
        // The title reading "Dune" shows the details have loaded the stored book.
        waitFor { details.view?.findViewById<android.widget.TextView>(R.id.titleView)?.text?.toString() == "Dune" }
    }

    /**
     * Looks up the book by localId in a new default Realm instance on each call.
     */
    private fun stored(): BookModel? = Realm.getDefaultInstance().use { it.where(BookModel::class.java).equalTo("localId", "b1").findFirst() }

    /**
     * lastOrNull picks the most recently added resumed instance of T, ignoring earlier ones still
     * in the stack.
     */
    private inline fun <reified T : Fragment> shown(): T? =
        (main.supportFragmentManager.fragments + main.currentFragment()!!.childFragmentManager.fragments).filterIsInstance<T>().lastOrNull { it.isResumed }

    @Test
    fun editingTheBookFromItsOptionsStoresTheNewTitleAndPages() {
        details.requireView().findViewById<View>(R.id.bookOptionsView).performClick()
        // The Options dialog's positive button opens the edit form.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_positive).performClick()
        waitFor { shown<EditBookDialogFragment>()?.view != null }
        val edit = shown<EditBookDialogFragment>()!!.requireView()
        // The form loads the book asynchronously, so the name field filling up marks the form as
        // ready.
        waitFor { edit.findViewById<EditText>(R.id.specialBookName).text.toString() == "Dune" }
        // the unset dates, genres, collection and the cover show with room for a finger
        listOf(R.id.start_date_input, R.id.genres_input, R.id.bookCollections, R.id.book_cover_img).forEach { assertTrue(edit.findViewById<View>(it).width > 40) }
        // one collections field, and an unfinished book's form shows no finish date or stars
        fun View.all(): List<View> = listOf(this) + ((this as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all() } } ?: emptyList())
        // Exactly one visible TextView may carry the "Collections" hint.
        assertEquals(1, edit.all().count { it.isShown && (it as? android.widget.TextView)?.hint?.toString() == "Collections" })
        assertEquals(listOf(false, false), listOf(R.id.end_date_input, R.id.ratingBar).map { edit.findViewById<View>(it).isShown })

        edit.findViewById<EditText>(R.id.specialBookName).setText("Dune Messiah")
        edit.findViewById<EditText>(R.id.pagesCountInput).setText("256")
        // save_btn is a wrapper, and the click goes to its inner button view.
        edit.findViewById<View>(R.id.save_btn).findViewById<View>(R.id.button).performClick()
        // Polls until the new name reaches Realm, which shows the save completed.
        waitFor { stored()?.name == "Dune Messiah" }

        assertEquals(256, stored()!!.totalPages)
        assertEquals("9780441172719", stored()!!.isbn)   // the copy the form loaded (BookModel.copy) keeps the ISBN
    }

    /** The edit form reads from its title field down, each filled field after its name. */
    @Test
    fun theEditFormShowsTheTitleFirstAndEachFilledFieldAfterItsName() {
        details.requireView().findViewById<View>(R.id.bookOptionsView).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_positive).performClick()
        waitFor { shown<EditBookDialogFragment>()?.view != null }
        val edit = shown<EditBookDialogFragment>()!!.requireView()
        waitFor { edit.findViewById<EditText>(R.id.specialBookName).text.toString() == "Dune" }
        val fields = listOf(R.id.specialBookName, R.id.bookAuthorInput, R.id.current_progress_input, R.id.pagesCountInput, R.id.start_date_input, R.id.genres_input)
            .map { edit.findViewById<View>(it) }
        // Arguments alternate name, field, name, field, in top-to-bottom order starting from the
        // title.
        assertReadsDown(*fields.flatMap { listOf(nameOf(it), it) }.toTypedArray())
    }

    /** The finish dialog has its title, names its date and rating, and holds no empty ratings block. */
    @Test
    fun theFinishDialogIsTitledAndNamesItsDateAndRating() {
        details.requireView().findViewById<View>(R.id.finishAudioBookButton).performClick()
        waitFor { details.childFragmentManager.fragments.any { it is com.velrefen.draletra.ui.ratings.dialog.FinishBookDialog && it.view != null } }
        // single() fails if more than one finish dialog is attached.
        val dialog = details.childFragmentManager.fragments.filterIsInstance<com.velrefen.draletra.ui.ratings.dialog.FinishBookDialog>().single().requireView()
        val title = dialog.findViewById<android.widget.TextView>(R.id.dialogTitle)
        val date = dialog.findViewById<View>(R.id.tvModuleDate)
        val rating = dialog.findViewById<android.widget.TextView>(R.id.tvAddRating)
        assertEquals("Finish reading", title.text.toString())
        assertReadsDown(title, nameOf(date), date, rating, dialog.findViewById(R.id.rbFinishReadingRating), dialog.findViewById(R.id.btnSave))
        assertTrue(rating.text.isNotBlank())
        // The ratings block has a height of 0, so it takes no space in the dialog.
        assertEquals(0, dialog.findViewById<View>(R.id.ratingsLayout).height)
    }

    /** On a started book, Options' "Finish reading" opens the finish dialog, as its words say. */
    @Test
    fun optionsFinishReadingOnAStartedBookOpensTheFinishDialog() {
        details.requireView().findViewById<View>(R.id.bookOptionsView).performClick()
        // On this started book the Options dialog's negative button is the finish action.
        val finish = ShadowDialog.getLatestDialog().findViewById<android.widget.TextView>(R.id.tv_negative)
        assertEquals("Finish reading", finish.text.toString())
        finish.performClick()
        waitFor { details.childFragmentManager.fragments.any { it is com.velrefen.draletra.ui.ratings.dialog.FinishBookDialog } }
    }

    /** The finish dialog's picked date is the book's finish date, and its Share opens the infographic. */
    @Test
    fun theFinishDialogsDateIsStoredAndItsShareOpensTheInfographic() {
        details.requireView().findViewById<View>(R.id.finishAudioBookButton).performClick()
        waitFor { details.childFragmentManager.fragments.any { it is com.velrefen.draletra.ui.ratings.dialog.FinishBookDialog } }
        val picked = 1_765_497_600_000L   // 12 Dec 2025, as the picker returns it
        // Instead of driving the date picker, the test posts the dialog's result bundle on the
        // details' child manager, under the same key and fields the dialog would send.
        details.childFragmentManager.setFragmentResult("FINISH_READING_RESULT", androidx.core.os.bundleOf(
            "FINISH_READING_RATING" to 4f, "FINISH_READING_SHARE" to true, "FINISH_READING_DATE" to picked))
        waitFor { stored()?.isBookFinsihed == true }
        // The stored finish date must be exactly the millisecond value passed in.
        assertEquals(picked, stored()!!.dalmeFenInLong)
        // Share set to true in the result must open the infographic dialog on the details screen.
        waitFor { details.childFragmentManager.fragments.any { it is com.velrefen.draletra.ui.infographic.infographicsDetail.InfographicsDialogFragment } }
    }

    @Test
    fun aTextQuoteAddedFromTheBooksQuotesIsStoredUnderTheBook() {
        // The quotes tile opens the quote list, whose add button opens the add dialog.
        details.requireView().findViewById<View>(R.id.quoteViewBg).performClick()
        waitFor { shown<QuoteListFragment>()?.view != null }
        shown<QuoteListFragment>()!!.requireView().findViewById<View>(R.id.addButton).performClick()
        waitFor { shown<AddQuoteDialog>()?.view != null }
        val add = shown<AddQuoteDialog>()!!.requireView()

        add.findViewById<EditText>(R.id.pageInput).setText("12")
        add.findViewById<EditText>(R.id.quoteInput).setText("Fear is the mind-killer.")
        add.findViewById<View>(R.id.save_btn).performClick()
        waitFor { stored()?.quoteList?.size == 1 }

        val quote: QuoteModel = stored()!!.quoteList.single()
        // The page number is stored as the string typed, not as a number.
        assertEquals("Fear is the mind-killer." to "12", quote.quote to quote.pageNumber)
    }

    /** Home on the book's thoughts list shows the library, as the words list's Home does. */
    @Test
    fun homeOnTheBooksThoughtsListShowsTheLibrary() {
        // The library is captured before navigating: it is the tab's first child fragment, which
        // Home must show again.
        val library = main.currentFragment()!!.childFragmentManager.fragments.first()
        details.requireView().findViewById<View>(R.id.thoughtViewBg).performClick()
        waitFor { shown<ThoughtListFragment>()?.view != null }
        shown<ThoughtListFragment>()!!.requireView().findViewById<View>(R.id.homeButton).performClick()
        waitFor { main.shownInTab() === library }
    }
}
