/*
 * Opens single books in BookDetailFragment inside a bare AppCompatActivity, each test on its own
 * Realm and the app's Koin. It also drives the dialogs and screens reached from there: finish,
 * session, lend, edit, collections, genres, covers and ratings. open() saves the book through
 * BookRepository, adds the details screen to a FrameLayout host and waits until the title shows
 * the stored name. Waits go through settle, which idles the main looper between polls. Results are
 * read back through stored(), which asks the repository for the book again. Layout tests pin a
 * 360dp xhdpi screen with native graphics and compare on-screen rectangles from box().
 */
package com.velrefen.draletra.ui.bookDetails

import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import com.velrefen.draletra.ui.customViews.LoadingButton
import com.willy.ratingbar.ScaleRatingBar
import android.widget.FrameLayout
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.twodoor.draletra.R
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.models.book.ReadingSessionModel
import com.velrefen.draletra.formatDurationShort
import com.velrefen.draletra.repositories.BookRepository
import com.velrefen.draletra.ui.ratings.dialog.AddBookRatingsDialog
import com.velrefen.draletra.ui.ratings.dialog.FinishBookDialog
import com.velrefen.draletra.ui.ratings.fragment.BookRatingsFragment
import com.velrefen.draletra.ui.session.AddSessionDialogFragment
import com.velrefen.draletra.ui.editBook.EditBookDialogFragment
import androidx.core.view.children
import androidx.core.view.descendants
import androidx.recyclerview.widget.RecyclerView
import com.velrefen.draletra.models.CollectionModel
import com.velrefen.draletra.repositories.CollectionRepository
import com.velrefen.draletra.ui.collection.galdaVan.GaldaVanDialogFragment
import com.velrefen.draletra.ui.covers.CoverListDialogFragment
import com.velrefen.draletra.ui.addBook.genres.BookGenresDialog
import com.velrefen.draletra.ui.addBook.genres.BookGenresViewModel
import com.velrefen.draletra.ui.addBook.genres.models.BookGenreModel
import androidx.core.os.bundleOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import com.velrefen.draletra.ui.ratings.models.RatingModel
import com.velrefen.draletra.ui.ratings.models.RatingType
import io.realm.Realm
import io.realm.RealmConfiguration
import java.util.UUID

/** Jobs 20, 21 and 26: book details on the app's Koin; the screen shows the stored book, and finishing it with a rating stores both. */
@RunWith(RobolectricTestRunner::class)
class BookDetailScreenTest {

    /** Each test's books in a database of its own: a refresh an earlier test's screen posts late names no book of this one. */
    @Before
    fun ownDatabase() = Realm.setDefaultConfiguration(RealmConfiguration.Builder().name("details-${UUID.randomUUID()}").build())

    /**
     * Polls up to 250 times, idling the main looper before each check and sleeping 20 ms after a
     * failed one, so about 5 seconds of sleep in total. It returns without failing when time runs
     * out, which leaves the assertion that follows to report the problem.
     */
    private fun settle(until: () -> Boolean) {
        repeat(250) {
            shadowOf(Looper.getMainLooper()).idle()
            if (until()) return
            Thread.sleep(20)
        }
    }

    /**
     * Reads the book back through the repository by localId, so asserts see what was stored, not
     * the screen's copy.
     */
    private fun stored(id: String) = GlobalContext.get().get<BookRepository>().findBookByLocalId(id)

    private fun open(book: BookModel): Pair<AppCompatActivity, BookDetailFragment> {
        runBlocking { GlobalContext.get().get<BookRepository>().saveBooks(listOf(book)) }
        // The app theme is applied after setup().
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
            .apply { setTheme(R.style.Theme_Draletra) }
        // The host gets an id distinct from android.R.id.content. The ratings screen is later
        // added to this same id, so it sits alongside the details.
        val host = FrameLayout(activity).apply { id = android.R.id.content + 1 }
        activity.setContentView(host)
        val screen = BookDetailFragment.newInstance(book.localId)
        activity.supportFragmentManager.beginTransaction().add(host.id, screen).commitNow()
        val title = screen.requireView().findViewById<TextView>(R.id.titleView)
        // The title matching the book's name marks the details as bound to this stored book.
        settle { title.text.toString() == book.name }
        return activity to screen
    }

    @Test
    fun openingABookShowsItsStoredDetails() {
        val (activity, screen) = open(BookModel().apply { localId = "dune"; name = "Dune"; author = "Frank Herbert" })

        val title = screen.requireView().findViewById<TextView>(R.id.titleView)

        assertEquals("Dune", title.text.toString())
        // The author line is the by_xxx string, then a space, then the author.
        assertEquals(activity.getString(R.string.by_xxx) + " Frank Herbert",
            screen.requireView().findViewById<TextView>(R.id.authorView).text.toString())
        // The cover took the size of whatever image it held; it has a cover's size, 100x150dp.
        val cover = screen.requireView().findViewById<View>(R.id.bookCoverImg).layoutParams
        // Layout params are in pixels, so dividing by density turns them into dp. The expected
        // values are 100 by 150.
        assertEquals(listOf(100f, 150f), listOf(cover.width, cover.height).map { it / activity.resources.displayMetrics.density })
    }

    @Test
    fun finishingABookOnItsLastPageStoresTheRating() {
        // currentPage equals totalPages, so the book is on its last page.
        val (_, screen) = open(BookModel().apply { localId = "emma"; name = "Emma"; totalPages = 300; currentPage = 300 })

        // On its last page the book offers "finish reading", which asks for a rating.
        screen.requireView().findViewById<View>(R.id.startReadingView).performClick()
        settle { screen.childFragmentManager.fragments.any { it is FinishBookDialog } }
        val dialog = screen.childFragmentManager.fragments.filterIsInstance<FinishBookDialog>().single().requireView()
        // The rating is set on the bar directly, not by touch.
        dialog.findViewById<ScaleRatingBar>(R.id.rbFinishReadingRating).rating = 4f
        assertEquals("Save", dialog.findViewById<TextView>(R.id.btnSave).text.toString())   // the button that finishes
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.submitBtn).visibility)        // no dead "Submit" beside it
        dialog.findViewById<View>(R.id.btnSave).performClick()
        // The assertions wait until the save has marked the book finished.
        settle { stored("emma")?.isBookFinsihed == true }

        val book = stored("emma")!!
        assertTrue(book.isBookFinsihed)
        assertEquals(4f, book.ratingFloat)
        // Finishing also sets a finish date.
        assertNotNull(book.dalmeFenInLong)
    }

    /** The finish dialog shows one row of stars, and a touch on the first stars shown is the rating stored. */
    @Test
    fun aTouchOnTheFinishDialogsStarsIsTheRatingStored() {
        val (_, screen) = open(BookModel().apply { localId = "lilith"; name = "Lilith's Brood"; totalPages = 100; currentPage = 100 })
        screen.requireView().findViewById<View>(R.id.startReadingView).performClick()
        settle { screen.childFragmentManager.fragments.any { it is FinishBookDialog } }
        val dialog = screen.childFragmentManager.fragments.filterIsInstance<FinishBookDialog>().single().requireView() as android.view.ViewGroup
        // The first visible star bar is used, because the dialog may hold other, hidden bars.
        val stars = dialog.descendants.filterIsInstance<ScaleRatingBar>().first { it.isShown }
        settle { stars.width > 0 }
        // A single ACTION_UP at 90% of the bar's width and half its height. The stored rating of 5
        // below is what this touch must produce.
        stars.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, stars.width * 0.9f, stars.height / 2f, 0))
        dialog.findViewById<View>(R.id.btnSave).performClick()
        settle { stored("lilith")?.isBookFinsihed == true }
        assertEquals(5f, stored("lilith")!!.ratingFloat)
    }

    /** A finished book's stars show its stored rating; a touch on them leaves it. */
    @Test
    fun aTouchOnAFinishedBooksStarsLeavesItsRating() {
        val (_, screen) = open(BookModel().apply { localId = "wildseed"; name = "Wild Seed"; isBookFinsihed = true; ratingFloat = 3f })
        val stars = screen.requireView().findViewById<ScaleRatingBar>(R.id.ratingBar)
        settle { stars.isShown && stars.width > 0 }
        // The same touch as on the finish dialog, but both the bar and the stored rating must stay
        // at 3.
        stars.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, stars.width * 0.9f, stars.height / 2f, 0))
        assertEquals(listOf(3f, 3f), listOf(stars.rating, stored("wildseed")!!.ratingFloat))
    }

    /** The finish dialog shows no close icon (a touch outside closes it) and no error icon, which nothing of this version shows or wires. */
    @Test
    fun theFinishDialogShowsNoCloseOrErrorIconThatDoesNothing() {
        val (_, screen) = open(BookModel().apply { localId = "kindred"; name = "Kindred"; totalPages = 264 })
        screen.requireView().findViewById<View>(R.id.finishAudioBookButton).performClick()
        settle { screen.childFragmentManager.fragments.any { it is FinishBookDialog } }
        val dialog = screen.childFragmentManager.fragments.filterIsInstance<FinishBookDialog>().single().requireView()
        // Both icons must be hidden, so the assertion fails if either shows.
        assertFalse(dialog.findViewById<View>(R.id.closeBtn).isShown || dialog.findViewById<View>(R.id.ivErrorIcon).isShown)
    }

    /** A book not finished shows no review item (BookDetailsViewUpdater binds it for a finished book only). */
    @Test
    fun aBookNotFinishedShowsNoReviewItem() {
        val (_, screen) = open(BookModel().apply { localId = "kindred"; name = "Kindred"; totalPages = 264; currentPage = 20 })
        settle { screen.requireView().findViewById<TextView>(R.id.titleView).text.toString() == "Kindred" }
        // A book at page 20 of 264 is unfinished, so the review item stays hidden.
        assertFalse(screen.requireView().findViewById<View>(R.id.reviewItem).isShown)
    }

    @Test
    fun aFinishedBookShowsItsReviewAndAnOpenOneItsReadTime() {
        val (_, finished) = open(BookModel().apply { localId = "persuasion"; name = "Persuasion"; isBookFinsihed = true; review = "Quietly perfect" })
        val review = finished.requireView().findViewById<View>(R.id.reviewItem).findViewById<TextView>(R.id.review)
        settle { review.text.toString() == "Quietly perfect" }
        assertEquals("Quietly perfect", review.text.toString())

        val session = ReadingSessionModel().apply { readTime = 90 * 60_000L }
        // A second activity and screen are opened for another book in the same test. Each pair is
        // read only through its own screen.
        val (_, reading) = open(BookModel().apply { localId = "middlemarch"; name = "Middlemarch"; totalPages = 800; currentPage = 120; sessionList.add(session) })
        val readTime = reading.requireView().findViewById<TextView>(R.id.readTimeView)
        settle { readTime.text.isNotEmpty() }
        // One session of 90 * 60_000 = 5,400,000 ms. The screen must show the same text
        // formatDurationShort gives for it.
        assertEquals(formatDurationShort(90 * 60_000L), readTime.text.toString())
    }

    /** An audiobook's column shows its whole length, and its title says so, as the add form's field does. */
    @Test
    fun anAudiobooksLengthIsTitledAsItsDuration() {
        val (activity, screen) = open(BookModel().apply { localId = "atlas"; name = "Atlas"; isAudioBook = true; totalAudioBookTime = 400 * 60_000L })
        val title = screen.requireView().findViewById<TextView>(R.id.pagesReadTitleView)
        settle { title.text.isNotEmpty() }
        // 400 minutes is 6 × 60 + 40, hence "6h 40m". The column's title switches to the duration
        // label.
        assertEquals(listOf(activity.getString(R.string.layouts_book_duration), "6h 40m"),
            listOf(title.text.toString(), screen.requireView().findViewById<TextView>(R.id.pagesReadView).text.toString()))
    }

    @Test
    fun aSessionAddedByHandStartsWhenTheDialogSaysAndLastsItsLength() {
        // Captured before the book is opened, so a session started by the dialog must be at or
        // after it.
        val before = System.currentTimeMillis()
        val (_, screen) = open(BookModel().apply { localId = "beloved"; name = "Beloved"; totalPages = 320 })

        screen.requireView().findViewById<View>(R.id.addSessionButton).performClick()
        settle { screen.childFragmentManager.fragments.any { it is AddSessionDialogFragment } }
        val dialog = screen.childFragmentManager.fragments.filterIsInstance<AddSessionDialogFragment>().single().requireView()
        // Pages 0 to 30 are entered. Only the time fields are asserted below.
        dialog.findViewById<EditText>(R.id.startPageInput).setText("0")
        dialog.findViewById<EditText>(R.id.endPageInput).setText("30")
        dialog.findViewById<View>(R.id.submitBtn).performClick()
        settle { stored("beloved")?.sessionList?.isNotEmpty() == true }

        // The dialog's start and end are both "now": the session starts today and lasts nothing.
        val session = stored("beloved")!!.sessionList.single()!!
        assertTrue(session.startDate!! >= before)
        assertEquals(0L, session.readTime)
    }

    @Test
    fun touchingTheGreyedLentBoxLendsTheBookToTheNamedPerson() {
        val (_, screen) = open(BookModel().apply { localId = "kindred"; name = "Kindred" })
        val lent = screen.requireView().findViewById<CompoundButton>(R.id.bookLentCheckBox)
        // A book that is not lent starts with the box disabled.
        assertFalse(lent.isEnabled)

        // A finger on the not-lent (disabled) box opens the lend dialog.
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            // Down and up are sent to the box itself, as a finger would send them, rather than
            // calling performClick.
            lent.dispatchTouchEvent(MotionEvent.obtain(0L, 0L, action, 1f, 1f, 0))
        }
        settle { screen.childFragmentManager.fragments.any { it is BorrowLendDialog } }
        val dialog = screen.childFragmentManager.fragments.filterIsInstance<BorrowLendDialog>().single().requireView()
        dialog.findViewById<EditText>(R.id.personName).setText("Maya")
        // LoadingButton is clicked through its own clickButton, not through performClick on a
        // child view.
        dialog.findViewById<LoadingButton>(R.id.submitBtn).clickButton()
        settle { lent.isChecked }

        // After lending, the box is both checked and enabled, and its text includes the person's
        // name.
        assertTrue(lent.isChecked && lent.isEnabled)
        assertTrue(lent.text.contains("Maya"))
    }

    @Test
    fun theEditFormOpensFilledSavesTheProgressAndCloses() {
        val (activity, _) = open(BookModel().apply { localId = "sula"; name = "Sula"; totalPages = 200; currentPage = 10 })
        // The form is opened directly with the book's id under "BOOK_ID", not through the details'
        // Options.
        val form = EditBookDialogFragment().apply { arguments = bundleOf("BOOK_ID" to "sula") }
        form.show(activity.supportFragmentManager, null)
        val progress = { form.view?.findViewById<EditText>(R.id.current_progress_input) }
        settle { progress()?.text?.toString() == "10" }
        assertEquals("200", form.requireView().findViewById<EditText>(R.id.pagesCountInput).text.toString())

        // Typing only the progress turns "Edit book" on; the save stores it and closes the form.
        progress()!!.setText("120")
        val save = form.requireView().findViewById<LoadingButton>(R.id.save_btn)
        // Save stays unclickable until a field differs from the loaded book, so the test waits for
        // it before clicking.
        settle { save.isClickable }
        save.clickButton()
        // A null dialog means the form has been dismissed.
        settle { form.dialog == null && stored("sula")?.currentPage == 120 }
        assertEquals(120, stored("sula")!!.currentPage)
        assertTrue(form.dialog == null)
    }

    /** The enabled Save, which the code tints white, shows its words dark. */
    @Test
    fun theEnabledSaveOfTheEditFormShowsItsWordsAgainstItsTint() {
        val (activity, _) = open(BookModel().apply { localId = "kite"; name = "Kite"; totalPages = 90; currentPage = 5 })
        val form = editForm(activity, "kite")
        form.requireView().findViewById<EditText>(R.id.current_progress_input).setText("9")
        val save = form.requireView().findViewById<LoadingButton>(R.id.save_btn)
        settle { save.isClickable }
        // Sums the red, green and blue bytes of an ARGB color, giving 0 for black up to 765 for
        // white.
        fun light(c: Int) = listOf(16, 8, 0).sumOf { c shr it and 255 }
        val tint = save.findViewById<View>(R.id.button).backgroundTintList!!.defaultColor
        // The tint must be more than 300 brighter than the text. For example, a white tint (765)
        // against black text (0) passes, while against text of 160 per channel (480) it fails with
        // 285.
        assertTrue(light(tint) - light(save.findViewById<TextView>(R.id.btnTv).currentTextColor) > 300)
    }

    /**
     * Shows the form for a book id and returns once the progress field has been filled from the
     * stored book.
     */
    private fun editForm(activity: AppCompatActivity, id: String) = EditBookDialogFragment().apply {
        arguments = bundleOf("BOOK_ID" to id)
        show(activity.supportFragmentManager, null)
        settle { view?.findViewById<EditText>(R.id.current_progress_input)?.text?.isNotEmpty() == true }
    }

    /**
     * Waits until Save is enabled, clicks it, then waits for the form to be dismissed.
     */
    private fun saveAndClose(form: EditBookDialogFragment) {
        val save = form.requireView().findViewById<LoadingButton>(R.id.save_btn)
        settle { save.isClickable }
        save.clickButton()
        settle { form.dialog == null }
    }

    @Test
    fun aCollectionPickedInTheEditFormsCollectionsFieldHoldsTheSavedBook() {
        // The collection is saved before the book is opened, so the picker can list it.
        runBlocking { GlobalContext.get().get<CollectionRepository>().saveCollection(CollectionModel().apply { localId = "moor"; name = "Moorland Stories" }) }
        val (activity, _) = open(BookModel().apply { localId = "heights"; name = "Wuthering Heights"; totalPages = 300; currentPage = 30 })
        val form = editForm(activity, "heights")
        val field = form.requireView().findViewById<TextView>(R.id.bookCollections)
        // The field gets its click listener only once the form has loaded, so clicking earlier
        // would do nothing.
        settle { field.hasOnClickListeners() }
        field.performClick()
        val picker = { form.childFragmentManager.fragments.filterIsInstance<GaldaVanDialogFragment>().firstOrNull { it.view != null } }
        settle { picker() != null }
        // Measuring and laying out the list at 1080x1920 by hand creates its rows, so they can be
        // searched by name.
        val rows = picker()!!.requireView().findViewById<RecyclerView>(R.id.collections_rv).apply { measure(0, 0); layout(0, 0, 1080, 1920) }
        rows.children.first { it.findViewById<TextView>(R.id.collectionName).text == "Moorland Stories" }.findViewById<View>(R.id.itemContainer).performClick()
        picker()!!.requireView().findViewById<View>(R.id.submitBtn).performClick()
        settle { field.text.toString() == "Moorland Stories" }
        saveAndClose(form)
        // The book's collectionsId must hold only the picked collection's localId.
        assertEquals(listOf("moor"), stored("heights")!!.collectionsId.toList())
    }

    /** A genre picked in the edit form's genres dialog shows in its genres field and is stored as the book's. */
    @Test
    fun aGenrePickedInTheEditFormsGenresDialogIsStoredAsTheBooksGenre() {
        // The genre is written straight into Realm, so the genres dialog finds it when it fetches.
        Realm.getDefaultInstance().use { realm -> realm.executeTransaction { it.insert(BookGenreModel(genre = "Mystery")) } }
        val (activity, _) = open(BookModel().apply { localId = "rebecca"; name = "Rebecca"; totalPages = 400; currentPage = 40 })
        val form = editForm(activity, "rebecca")
        val field = form.requireView().findViewById<TextView>(R.id.genres_input)
        settle { field.hasOnClickListeners() }
        field.performClick()
        val genres = { form.childFragmentManager.fragments.filterIsInstance<BookGenresDialog>().firstOrNull { it.view != null } }
        // Waits until the genres view model reports Fetched. The rows are only bound after that.
        settle { genres()?.viewModel?.state?.value is BookGenresViewModel.GenresUiState.Fetched }
        val rows = genres()!!.requireView().findViewById<RecyclerView>(R.id.genres_rv)
        // Lays the list out again on each poll, because its rows may be bound after the first
        // layout.
        val mystery = { rows.measure(0, 0); rows.layout(0, 0, 1080, 1920); rows.children.firstOrNull { it.findViewById<TextView>(R.id.genreTxt)?.text == "Mystery" } }
        settle { mystery() != null }
        mystery()!!.performClick()
        genres()!!.requireView().findViewById<View>(R.id.submitBtn).performClick()
        settle { stored("rebecca")?.genres?.isNotEmpty() == true }
        // The field and the stored genres must both read "Mystery", and single() requires exactly
        // one stored genre.
        assertEquals(listOf("Mystery", "Mystery"), listOf(field.text.toString(), stored("rebecca")!!.genres?.single()))
    }

    /** A book opened in a collection names it on its details (the presenter had matched it against a list it never read: "No collection"). */
    @Test
    fun aBookInACollectionNamesItOnItsDetails() {
        runBlocking { GlobalContext.get().get<CollectionRepository>().saveCollection(CollectionModel().apply { localId = "moss"; name = "Moss Tin" }) }
        val (_, screen) = open(BookModel().apply { localId = "lumen"; name = "Lumen Gate"; totalPages = 40; collectionsId = io.realm.RealmList("moss") })
        // This view shows the name of the book's collection, found through the collectionsId saved
        // on the book.
        val collections = screen.requireView().findViewById<TextView>(R.id.ratingsAmount)
        settle { collections.text.toString() == "Moss Tin" }
        assertEquals("Moss Tin", collections.text.toString())
    }

    /** The edit form shows each of its text fields once, filled with the book: no empty "Book name", "Author" or "Title" beside them. */
    @Test
    fun everyTextFieldTheEditFormShowsOpensFilled() {
        val (activity, _) = open(BookModel().apply { localId = "kindred"; name = "Kindred"; author = "Octavia E. Butler"; totalPages = 264; currentPage = 20 })
        val form = editForm(activity, "kindred")
        settle { form.requireView().findViewById<EditText>(R.id.specialBookName).text.toString() == "Kindred" }
        val shown = (form.requireView() as android.view.ViewGroup).descendants.filterIsInstance<EditText>().filter { it.isShown }
        // The hints of any visible but empty fields are listed, so a failure names them. The
        // expected list is empty.
        assertEquals(emptyList<String>(), shown.filter { it.text.isEmpty() }.map { it.hint.toString() }.toList())
    }

    @Test
    fun aCoverSearchedFromTheEditFormIsSavedOnTheBook() {
        val (activity, _) = open(BookModel().apply { localId = "beloved"; name = "Beloved"; author = "Toni Morrison"; totalPages = 320; currentPage = 12 })
        val form = editForm(activity, "beloved")
        form.requireView().findViewById<View>(R.id.book_cover_img).performClick()
        // The cover image opens a popup window, and its search entry opens the cover list.
        shadowOf(activity.application).latestPopupWindow.contentView.findViewById<View>(R.id.searchCovers).performClick()
        val covers = { form.childFragmentManager.fragments.filterIsInstance<CoverListDialogFragment>().firstOrNull() }
        settle { covers() != null }
        // The cover list receives the book's name as its search argument.
        assertEquals("Beloved", covers()!!.requireArguments().getString("KEY_BOOK"))
        // A tapped cover comes back as the cover list hands it back.
        covers()!!.selectBookListener!!(BookModel().apply { imageUrl = "https://covers.example/beloved.jpg" })
        saveAndClose(form)
        assertEquals("https://covers.example/beloved.jpg", stored("beloved")!!.coverUrl)
    }

    @Test
    fun aRatingSavedOnTheRatingsScreenShowsOnDetailsAndIsEditedWhenOpenedAgain() {
        val (activity, details) = open(BookModel().apply { localId = "corregidora"; name = "Corregidora" })
        val stars = details.requireView().findViewById<ScaleRatingBar>(R.id.ratingBarView)

        // The ratings screen's edit button opens the dialog of every rating type; its save stores them and details redraw.
        fun rateFirstType(value: Float): Float {
            // A new ratings screen is added to the same host as the details on each call, and
            // removed at the end.
            val ratings = BookRatingsFragment().apply { arguments = bundleOf("BOOK_ID" to "corregidora") }
            activity.supportFragmentManager.beginTransaction().add(android.R.id.content + 1, ratings).commitNow()
            val title = ratings.requireView().findViewById<TextView>(R.id.book_title_tv)
            settle { title.text.toString() == "Corregidora" }
            ratings.requireView().findViewById<View>(R.id.editBookRatingsBtn).performClick()
            settle { ratings.childFragmentManager.fragments.any { it is AddBookRatingsDialog } }
            val dialog = ratings.childFragmentManager.fragments.filterIsInstance<AddBookRatingsDialog>().single().requireView()
            val list = dialog.findViewById<ListView>(R.id.ratings_lv)
            settle { list.childCount > 0 }
            val bar = list.getChildAt(0).findViewById<ScaleRatingBar>(R.id.ratingBar)
            // The rating the dialog showed before editing is kept and returned, so the caller can
            // check what was loaded.
            val shown = bar.rating
            bar.rating = value
            dialog.findViewById<View>(R.id.saveButtonTv).performClick()
            // Waits until the details' rating bar shows the new value, proving the save reached
            // that screen.
            settle { stars.rating == value }
            activity.supportFragmentManager.beginTransaction().remove(ratings).commitNow()
            return shown
        }

        // Nothing has been rated yet, so the first opening shows 0.
        assertEquals(0f, rateFirstType(4f))
        assertEquals(4f, stars.rating)
        assertEquals(4f, rateFirstType(2.5f))   // opened again, the dialog holds the saved rating; the edit replaces it
        assertEquals(2.5f, stars.rating)
    }

    @Test
    fun theRatingsScreenShowsOneWordedAddAndNoBarOrListNothingFills() {
        val (activity, _) = open(BookModel().apply { localId = "kindred"; name = "Kindred" })
        val ratings = BookRatingsFragment().apply { arguments = bundleOf("BOOK_ID" to "kindred") }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content + 1, ratings).commitNow()
        val title = ratings.requireView().findViewById<TextView>(R.id.book_title_tv)
        settle { title.text.toString() == "Kindred" }
        // Only the visible views are collected, so hidden placeholders do not count.
        val shown = (ratings.requireView() as android.view.ViewGroup).descendants.filter { it.isShown }.toList()

        assertEquals("+ Add", ratings.requireView().findViewById<TextView>(R.id.editBookRatingsBtn).text.toString())
        // book_rating must be the only visible star bar on the screen.
        assertEquals(listOf(R.id.book_rating), shown.filterIsInstance<ScaleRatingBar>().map { it.id })
        // The add image and any RecyclerView other than ratingsRV must not be visible.
        assertTrue(shown.none { it.id == R.id.add_ratings_img || (it is RecyclerView && it.id != R.id.ratingsRV) })
    }

    /** The page opens on Back, then the title and author above the cover, in its one scroll; each figure stands beside its name and each control shows its word. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun thePageReadsBackTitleAndCoverInOneScrollWithNamedFiguresAndWordedControls() {
        val session = ReadingSessionModel().apply { sessionDate = "20 Dec 2026"; numberOfPages = 40 }
        val (_, screen) = open(BookModel().apply { localId = "flint"; name = "Flint Ode"; author = "Rui Pell"; totalPages = 40; currentPage = 20; sessionList.add(session) })
        val page = screen.requireView() as android.view.ViewGroup
        // Rectangles in screen coordinates. At 360x640dp and xhdpi, which is 2 px per dp, the
        // screen is 720x1280 px.
        val (back, title, author, cover) = listOf(R.id.backButton, R.id.titleView, R.id.authorView, R.id.bookCoverImg).map { page.findViewById<View>(it).box() }
        // Back, title, author and cover must stack top to bottom without overlapping, and the
        // cover must end inside the page.
        assertTrue("Back $back, title $title, author $author, cover $cover", back.bottom <= title.top && title.bottom <= author.top && author.bottom <= cover.top && cover.bottom <= page.height)
        // Exactly one visible scroll container, scrollView, may exist.
        assertEquals(listOf(R.id.scrollView), page.descendants.filter { it.isShown && (it is android.widget.ScrollView || it is androidx.core.widget.NestedScrollView) }.map { it.id }.toList())

        // The word a view shows: its text, or the word its picture carries.
        fun View.word() = ((this as? TextView)?.text?.takeIf { it.isNotEmpty() } ?: contentDescription)?.toString()
        // The name that stands just before a figure on its row.
        fun nameBeside(id: Int): String? {
            val figure = page.findViewById<View>(id).box()
            // Takes visible views that carry a word, end at or left of the figure and have their
            // vertical centre within 2 px of the figure's. The one ending furthest right is the
            // nearest name.
            return page.descendants.filter { it.isShown && it.id != id && it.word() != null && it.box().let { b -> b.right <= figure.left && kotlin.math.abs(b.centerY() - figure.centerY()) <= 2 } }
                .maxByOrNull { it.box().right }?.word()
        }
        // pagesReadView and lastSessionPagesReadView are both expected to be labelled "Pages
        // read".
        assertEquals(listOf("Date", "Time read", "Pages read", "Pages read", "Read time", "Quotes", "Thoughts", "Words"),
            listOf(R.id.lastSessionDateView, R.id.lastSessionReadTimeView, R.id.lastSessionPagesReadView, R.id.pagesReadView, R.id.readTimeView,
                R.id.quotesView, R.id.thoughtsView, R.id.wordsView).map(::nameBeside))
        // These controls must carry their own word, taken from text or contentDescription.
        assertEquals(listOf("Sessions", "Finish date", "Options", "Ratings", "Lent", "Borrowed", "Finish book", "Add session"),
            listOf(R.id.readingSessionBottomBg, R.id.endDateInputView, R.id.bookOptionsView, R.id.showMoreRatings, R.id.bookLentCheckBox,
                R.id.bookBorrowedCheckBox, R.id.finishAudioBookButton, R.id.addSessionButton).map { page.findViewById<View>(it).word() })
    }

    /** The ratings screen of a book rated Love 3, Fluff 2 and Horror 5, at a 360dp screen. */
    private fun ratingsScreen(id: String): View {
        val (activity, _) = open(BookModel().apply { localId = id; name = "Violet Sill"; author = "Hana Drewe" })
        // Each rating gets its own localId, built from the book id and the type name, and stores
        // the type as its ordinal.
        GlobalContext.get().get<BookRepository>().saveRatings(id, listOf(RatingType.Love to 3f, RatingType.Fluff to 2f, RatingType.Horror to 5f)
            .map { (type, value) -> RatingModel(localId = "$id-${type.name}", ratingType = type.ordinal, rating = value) })
        val ratings = BookRatingsFragment().apply { arguments = bundleOf("BOOK_ID" to id) }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content + 1, ratings).commitNow()
        val list = ratings.requireView().findViewById<RecyclerView>(R.id.ratingsRV)
        // Waits until all three rows exist and the last one has been laid out, so rows have real
        // positions.
        settle { list.childCount == 3 && list.getChildAt(2).width > 0 }
        return ratings.requireView()
    }

    /**
     * Rectangle of a view in screen coordinates.
     */
    private fun View.box() = IntArray(2).also { getLocationOnScreen(it) }.let { android.graphics.Rect(it[0], it[1], it[0] + width, it[1] + height) }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun eachRatingsRowNamesTheBarUnderItAndEveryBarIsWholeOnScreen() {
        val screen = ratingsScreen("violet-rows")
        val rows = screen.findViewById<RecyclerView>(R.id.ratingsRV).children.toList()
        // Rows appear in the order saved, each labelled with its type name followed by "rating".
        assertEquals(listOf("Love rating", "Fluff rating", "Horror rating"), rows.map { it.findViewById<TextView>(R.id.rating_name).text.toString() })
        rows.forEach { row ->
            val name = row.findViewById<View>(R.id.rating_name).box()
            val bar = row.findViewById<View>(R.id.rating_bar).box()
            // The name must end above its bar and overlap it horizontally.
            assertTrue("name $name above its bar $bar", name.bottom <= bar.top && name.left < bar.right && bar.left < name.right)
            // The bar must fit within the screen's width.
            assertTrue("bar $bar whole on screen", bar.left >= 0 && bar.right <= screen.width)
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theRatingsScreenHasBackAtTheTopAndReadsTheTitleBeforeTheAuthor() {
        val screen = ratingsScreen("violet-header")
        val back = screen.findViewById<TextView>(R.id.backBtn)
        val title = screen.findViewById<View>(R.id.book_title_tv).box()
        val author = screen.findViewById<View>(R.id.book_author_tv).box()
        assertTrue("title $title before author $author", title.bottom <= author.top)
        // Back must be visible and end above the book's container.
        assertTrue("Back ${back.box()} above the book ${screen.findViewById<View>(R.id.book_container).box()}",
            back.isShown && back.box().bottom <= screen.findViewById<View>(R.id.book_container).box().top)
        assertEquals("Back", back.text.toString())
    }
}
