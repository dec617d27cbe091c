/*
 * Runs the real main activity against a fresh Realm file per test and opens the details screen of
 * one finished book. Tests drive that screen through its options dialog, its edit form and a
 * reflection dialog. Setup seeds a single finished book whose one session covers all its pages.
 * Setup also marks the user onboarded and subscribed through singletons taken from Koin.
 * Assertions poll with waitFor, either on views or on the repository, because saves and screen
 * updates complete asynchronously.
 */
package com.velrefen.draletra.ui.bookDetails

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.material.datepicker.MaterialDatePicker
import com.twodoor.draletra.R
import com.velrefen.draletra.dataStore.DataStoreManager
import com.velrefen.draletra.helpers.EndSessionFlowHelper
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.models.book.ReadingSessionModel
import com.velrefen.draletra.repositories.BookRepository
import com.velrefen.draletra.subscription.SubscriptionManager
import com.velrefen.draletra.subscription.SubscriptionState
import com.velrefen.draletra.ui.editBook.EditBookDialogFragment
import com.velrefen.draletra.ui.endSessionNewFlow.EndSessionFlowModel
import com.velrefen.draletra.ui.endSessionNewFlow.reflection.ReadingReflectionDialog
import com.velrefen.draletra.ui.mainActivity.MainActivity
import com.velrefen.draletra.ui.mainActivity.tabs.TabContainerFragment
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

/** A book finished by a session (its pages in its sessions), from its details: read again, edit, dates; a reflection's thought. */
@RunWith(RobolectricTestRunner::class)
class FinishedBookDetailsTest {
    private lateinit var main: MainActivity
    private lateinit var details: BookDetailFragment
    /**
     * Looked up on each access in the global Koin container, so it is the same instance the app
     * resolves.
     */
    private val books get() = GlobalContext.get().get<BookRepository>()

    @Before
    fun openBookDetails() {
        // A random Realm name gives every test its own empty database, so books saved by one test
        // never show up in another.
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name("finished-${UUID.randomUUID()}").build())
        runBlocking {
            // Onboarding and an active subscription are set before the activity is built, so it
            // starts in that state.
            GlobalContext.get().get<DataStoreManager>().userOnboarded(true)
            GlobalContext.get().get<SubscriptionManager>().state.value = SubscriptionState.Active()
            // Seeds one book with id f1 and 180 pages, marked finished. Its one session reads 180
            // pages over 3,600,000 ms, which is one hour.
            books.saveBooks(listOf(BookModel().apply {
                localId = "f1"; name = "Persuasion"; author = "Jane Austen"; totalPages = 180
                isBookFinsihed = true; dalmeFenInLong = 1_700_000_000_000L
                sessionList.add(ReadingSessionModel().apply { localId = "s1"; numberOfPages = 180; readTime = 3_600_000L; startDate = 1_699_990_000_000L })
            }))
        }
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Details are pushed only once the current tab fragment is resumed. The wait on the title
        // then confirms the seeded book was loaded.
        waitFor { main.currentFragment()?.isResumed == true }
        details = BookDetailFragment.newInstance("f1")
        TabContainerFragment.showTab(main.currentFragment()!!, details)
        waitFor { details.view?.findViewById<TextView>(R.id.titleView)?.text?.toString() == "Persuasion" }
    }

    /**
     * Searches the activity's fragments and the current tab's child fragments together and returns
     * the last resumed one of type T, or null if there is none.
     */
    private inline fun <reified T : Fragment> shown(): T? =
        (main.supportFragmentManager.fragments + main.currentFragment()!!.childFragmentManager.fragments).filterIsInstance<T>().lastOrNull { it.isResumed }

    /**
     * Opens the options dialog, takes its positive action, and waits until the edit form shows the
     * book's name before returning the form's view.
     */
    private fun openEdit(): View {
        details.requireView().findViewById<View>(R.id.bookOptionsView).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_positive).performClick()
        waitFor { shown<EditBookDialogFragment>()?.view?.findViewById<EditText>(R.id.specialBookName)?.text?.toString() == "Persuasion" }
        return shown<EditBookDialogFragment>()!!.requireView()
    }

    @Test
    fun setAsReadingStoresAReadingCopy() {
        details.requireView().findViewById<View>(R.id.bookOptionsView).performClick()
        val neutral = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_neutral)
        assertEquals("Set as reading", neutral.text.toString())
        neutral.performClick()
        // The copy is any book whose localId is not f1, so the original is expected to remain.
        fun copy() = Realm.getDefaultInstance().use { it.where(BookModel::class.java).notEqualTo("localId", "f1").findFirst() }
        waitFor { copy() != null }
        // The copy keeps the name, is no longer finished, and has readTimes of 2.
        assertEquals(listOf("Persuasion", false, 2), copy()!!.let { listOf(it.name, it.isBookFinsihed, it.readTimes) })
    }

    @Test
    fun aFinishedBooksEditSavesItsPages() {
        val edit = openEdit()
        // A finished book's form shows both its finish date and its rating.
        assertTrue(edit.findViewById<View>(R.id.end_date_input).isShown && edit.findViewById<View>(R.id.ratingBar).isShown)   // its finish date and stars
        edit.findViewById<EditText>(R.id.pagesCountInput).setText("200")
        // The click goes to an inner view with the id button inside the save control.
        edit.findViewById<View>(R.id.save_btn).findViewById<View>(R.id.button).performClick()
        // Passes once the repository reports 200 pages for f1.
        waitFor { books.findBookByLocalId("f1")?.totalPages == 200 }
    }

    /** A finished book's edit form hides its progress field (the first commit's code), and the field's name goes with it. */
    @Test
    fun aFinishedBooksEditShowsNoProgressName() {
        val edit = openEdit()
        // Waits first, because the label may still be visible when the form first appears.
        waitFor { !edit.findViewById<View>(R.id.currentProgressLabel).isShown }
        assertEquals(listOf(false, false), listOf(R.id.current_progress_input, R.id.currentProgressLabel).map { edit.findViewById<View>(it).isShown })
    }

    @Test
    fun theStartDateFieldSetsTheStartDate() {
        val edit = openEdit()
        val finishText = edit.findViewById<TextView>(R.id.end_date_input).text.toString()
        edit.findViewById<View>(R.id.start_date_input).performClick()
        val fragment = shown<EditBookDialogFragment>()!!
        // Waits until the picker is added and inflated in the form's child fragment manager.
        waitFor { fragment.childFragmentManager.fragments.any { it is MaterialDatePicker<*> && it.view != null } }
        fragment.childFragmentManager.fragments.filterIsInstance<MaterialDatePicker<*>>().single().requireView()
            .findViewById<View>(com.google.android.material.R.id.confirm_button).performClick()   // today, the picker's selection
        // The picked date lands on the form's view model in milliseconds; waiting on it shows the
        // confirm click took effect.
        waitFor { fragment.viewModel.bookModel.bookStartDateInLong != null }
        // Picking a start date must leave the finish-date text unchanged.
        assertEquals(finishText, edit.findViewById<TextView>(R.id.end_date_input).text.toString())
        // Fresh start-date text is expected in DateFormat's default date style, while the reopen
        // test below expects formatDateDayMonthYear.
        assertEquals(java.text.DateFormat.getDateInstance().format(java.util.Date()), edit.findViewById<TextView>(R.id.start_date_input).text.toString())
    }

    @Test
    fun aPickedStartDateIsShownWhenTheFormOpensAgain() {
        var edit = openEdit()
        edit.findViewById<View>(R.id.start_date_input).performClick()
        val fragment = shown<EditBookDialogFragment>()!!
        waitFor { fragment.childFragmentManager.fragments.any { it is MaterialDatePicker<*> && it.view != null } }
        fragment.childFragmentManager.fragments.filterIsInstance<MaterialDatePicker<*>>().single().requireView()
            .findViewById<View>(com.google.android.material.R.id.confirm_button).performClick()   // today
        waitFor { fragment.viewModel.bookModel.bookStartDateInLong != null }
        edit.findViewById<View>(R.id.save_btn).findViewById<View>(R.id.button).performClick()
        // Waits both for the stored start date and for the form to close, so the next openEdit
        // builds a new form.
        waitFor { books.findBookByLocalId("f1")?.bookStartDateInLong != null && shown<EditBookDialogFragment>() == null }
        edit = openEdit()
        // On reopening, the start date field shows the stored date in formatDateDayMonthYear's
        // format.
        assertEquals(com.velrefen.draletra.formatDateDayMonthYear(System.currentTimeMillis()), edit.findViewById<TextView>(R.id.start_date_input).text.toString())
    }

    @Test
    fun aReflectionsThoughtIsCountedOnDetailsAtOnce() {
        // The details screen starts with zero thoughts.
        assertEquals("0", details.requireView().findViewById<TextView>(R.id.thoughtsView).text.toString())
        // The flow model carries book id f1, which ties the reflection to the seeded book.
        val model = EndSessionFlowModel(false, false, false, false, true, false, "f1", 180, null, null, false, false, mutableListOf())
        // The same model is placed on the helper and passed in the dialog's arguments under
        // END_SESSION_FLOW_MODEL_ARG.
        GlobalContext.get().get<EndSessionFlowHelper>().endSessionFlowModel = model
        val reflection = ReadingReflectionDialog().apply { arguments = android.os.Bundle().apply { putParcelable("END_SESSION_FLOW_MODEL_ARG", model) } }
        reflection.show(main.supportFragmentManager, "ReflectionDialog")
        waitFor { reflection.view != null }
        reflection.requireView().findViewById<EditText>(R.id.reflection_input).setText("Anne waited.")
        reflection.requireView().findViewById<View>(R.id.continue_btn).performClick()
        // Details must show one thought without being reopened.
        waitFor { details.requireView().findViewById<TextView>(R.id.thoughtsView).text.toString() == "1" }
    }
}
