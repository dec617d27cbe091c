/*
 * Drives the library tab's carousel and its book-details panel through MainActivity under
 * Robolectric. Each test gives Realm a uniquely named default configuration and seeds books
 * through the BookRepository held in Koin's global context. It then builds the activity, finds the
 * MainCarouselFragment as the last visible child of the current tab, and waits on a null-safe
 * condition before asserting on the panel's binding. Dialogs opened from the panel are driven
 * through ShadowDialog's latest dialog, and results are checked both on screen and in the
 * repository; the twoBooks helper shares this setup for the layout and selection tests.
 */
package com.velrefen.draletra.ui.main.carousel

import android.graphics.Rect
import android.os.Looper
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import androidx.test.core.app.ApplicationProvider
import android.widget.EditText
import app.collectors.CarouselBookCallback
import com.twodoor.draletra.R
import com.velrefen.draletra.dataStore.DataStoreManager
import com.velrefen.draletra.databinding.MainCarouselFragmentBinding
import com.velrefen.draletra.idleUntil
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.models.book.ReadingSessionModel
import com.velrefen.draletra.repositories.BookRepository
import com.velrefen.draletra.ui.session.AddSessionDialogFragment
import com.velrefen.draletra.subscription.SubscriptionManager
import com.velrefen.draletra.subscription.SubscriptionState
import com.velrefen.draletra.ui.mainActivity.MainActivity
import com.velrefen.draletra.ui.ratings.models.RatingModel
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
import org.robolectric.shadows.ShadowDialog

/**
 * Job 11: the carousel's selected book fills the details panel (title, progress, last session, its rating); the
 * first book of an empty library shows the carousel, and the panel follows a session added by hand; a book deleted
 * from the panel leaves the carousel; the panel's "Did not finish" marks a book being read as DNF.
 */
@RunWith(RobolectricTestRunner::class)
class CarouselBookDetailsTest {

    /**
     * Seeds one book at page 120 of 400 with a single 42-page, 1,800,000 ms (30 minute) session,
     * plus a rating row, then checks what the panel shows for it.
     */
    @Test
    fun theSelectedBookFillsTheDetailsPanel() {
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name("details-${UUID.randomUUID()}").build())
        runBlocking {
            GlobalContext.get().get<DataStoreManager>().userOnboarded(true)
            GlobalContext.get().get<SubscriptionManager>().state.value = SubscriptionState.Active()
            GlobalContext.get().get<BookRepository>().saveBooks(listOf(BookModel().apply {
                localId = "dune"; name = "Dune"; totalPages = 400; currentPage = 120
                sessionList.add(ReadingSessionModel().apply { localId = "s1"; bookId = "dune"; numberOfPages = 42; readTime = 1_800_000L })
            }))
        }
        // The rating is written straight to Realm in its own transaction after the book is saved;
        // use closes the instance afterwards.
        Realm.getDefaultInstance().use { r -> r.executeTransaction { it.insertOrUpdate(RatingModel("dune-0", "dune", 0, 4f)) } }

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val tab = { main.currentFragment()?.childFragmentManager }
        // Every step is null-safe, so the condition stays false rather than throwing while the
        // tab's fragments and binding are still being created.
        idleUntil { (tab()?.fragments?.lastOrNull { it.isVisible } as? MainCarouselFragment)?.binding?.bookDetailsFragment?.titleView?.text?.toString() == "Dune" }
        val panel = (tab()!!.fragments.last { it.isVisible } as MainCarouselFragment).binding!!.bookDetailsFragment

        assertEquals("42", panel.lastSessionPagesReadView.text.toString())
        // The bar holds the page count itself: 120 here, not the 30 percent that 120 of 400 would
        // give.
        assertEquals(120, panel.readingProgressBar.progress)
        // The rating group is awaited apart from the title; once it shows, the no-ratings view
        // must be gone.
        idleUntil { panel.ratingsLayout.singleRatingGroup.visibility == View.VISIBLE }
        assertEquals(View.GONE, panel.ratingsLayout.noRatingsView.visibility)
    }

    /** A finished book's review, written in the review step, shows on the panel. */
    @Test
    fun aFinishedBooksReviewShowsOnThePanel() {
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name("review-${UUID.randomUUID()}").build())
        runBlocking {
            GlobalContext.get().get<DataStoreManager>().userOnboarded(true)
            GlobalContext.get().get<BookRepository>().saveBooks(listOf(BookModel().apply {
                // A finished book with a review and no sessions; the panel's review item must show
                // the text with a Read more action.
                localId = "kindred"; name = "Kindred"; totalPages = 264; isBookFinsihed = true; review = "A hard trip."
            }))
        }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val tab = { main.currentFragment()?.childFragmentManager }
        idleUntil { (tab()?.fragments?.lastOrNull { it.isVisible } as? MainCarouselFragment)?.binding?.bookDetailsFragment?.titleView?.text?.toString() == "Kindred" }
        val review = (tab()!!.fragments.last { it.isVisible } as MainCarouselFragment).binding!!.bookDetailsFragment.reviewItem
        assertEquals(listOf("A hard trip.", "Read more", true), listOf(review.review.text.toString(), review.action.text.toString(), review.root.isShown))
    }

    /** The library header holds no view that nothing fills or wires. */
    @Test
    fun theHeaderHoldsNoUnwiredViews() {
        // Inflated from the binding alone with the app theme, with no activity or data, so only
        // the layout itself is checked.
        val root = MainCarouselFragmentBinding.inflate(LayoutInflater.from(ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.Theme_Draletra))).root
        // filter keeps the ids still found in the layout, so the expected empty list means none of
        // the three exists.
        assertEquals(emptyList<Int>(), listOf(R.id.review_img, R.id.blur_background2, R.id.report_tv).filter { root.findViewById<View>(it) != null })
    }

    /**
     * Starts from an empty library, adds a first book through the carousel's callback, then logs a
     * session by hand through the add-session dialog.
     */
    @Test
    fun theFirstBookShowsTheCarouselAndThePanelFollowsASessionAddedByHand() {
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name("first-${UUID.randomUUID()}").build())
        runBlocking {
            GlobalContext.get().get<DataStoreManager>().userOnboarded(true)
            GlobalContext.get().get<SubscriptionManager>().state.value = SubscriptionState.Active()
        }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val tab = { main.currentFragment()?.childFragmentManager }
        // With no books the carousel view is GONE; this is the state the first book must change.
        idleUntil { (tab()?.fragments?.lastOrNull { it.isVisible } as? MainCarouselFragment)?.binding?.carousel?.visibility == View.GONE }
        val carousel = tab()!!.fragments.last { it.isVisible } as MainCarouselFragment
        val panel = carousel.binding!!.bookDetailsFragment

        // The add-book form saves the book and hands it to the carousel's callback.
        val book = BookModel().apply { localId = "quell"; name = "Lanterns of Quell"; totalPages = 320 }
        runBlocking { GlobalContext.get().get<BookRepository>().saveBooks(listOf(book)) }
        CarouselBookCallback(carousel, 2)(book)
        idleUntil { panel.titleView.text.toString() == "Lanterns of Quell" }
        // Once the panel shows the new title, the carousel must have switched from GONE to
        // VISIBLE.
        assertEquals(View.VISIBLE, carousel.binding!!.carousel.visibility)
        // The carousel takes the room down to the screen's bottom (its padding clears the bar); no empty list lies beneath it.
        carousel.binding!!.root.let { assertEquals(it.height - it.paddingBottom, carousel.binding!!.carousel.bottom) }

        panel.addSessionButton.performClick()
        // The dialog is a child of the carousel fragment, not of the tab; it counts only once its
        // view exists, since its fields are looked up next.
        idleUntil { carousel.childFragmentManager.fragments.any { it is AddSessionDialogFragment && it.view != null } }
        // single fails the test if more than one such dialog is attached.
        val dialog = carousel.childFragmentManager.fragments.filterIsInstance<AddSessionDialogFragment>().single().requireView()
        dialog.findViewById<EditText>(R.id.startPageInput).setText("0")
        dialog.findViewById<EditText>(R.id.endPageInput).setText("30")
        // Pages 0 to 30 make a 30-page session, so the 320-page book should read 30/320 and the
        // sessions header should count 1.
        dialog.findViewById<View>(R.id.submitBtn).performClick()
        idleUntil { panel.pagesReadView.text.toString() == "30/320" }
        assertEquals("Reading sessions (1)", panel.readingSessionTitleView.text.toString())
    }

    /** With no collection picked, the carousel's collection label reads "All books", not the first collection's name. */
    @Test
    fun theCollectionLabelReadsAllBooksWhenNoneIsPicked() {
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name("label-${UUID.randomUUID()}").build())
        runBlocking {
            GlobalContext.get().get<DataStoreManager>().userOnboarded(true)
            GlobalContext.get().get<BookRepository>().saveBooks(listOf(BookModel().apply { localId = "dune"; name = "Dune" }))
        }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val carousel = { main.currentFragment()?.childFragmentManager?.fragments?.lastOrNull { it.isVisible } as? MainCarouselFragment }
        // The label is awaited until it has any text, so the assertion checks the filled value
        // rather than an empty one.
        idleUntil { carousel()?.binding?.selectedCollectionTv?.text?.isNotEmpty() == true }
        assertEquals("All books", carousel()!!.binding!!.selectedCollectionTv.text.toString())
    }

    @Test
    fun aBookDeletedFromThePanelLeavesTheCarousel() {
        // Two books, so that after the delete exactly one must remain in the adapter and fill the
        // panel.
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name("delete-${UUID.randomUUID()}").build())
        runBlocking {
            GlobalContext.get().get<DataStoreManager>().userOnboarded(true)
            GlobalContext.get().get<BookRepository>().saveBooks(listOf(BookModel().apply { localId = "dune"; name = "Dune" }, BookModel().apply { localId = "emma"; name = "Emma" }))
        }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val carousel = { main.currentFragment()?.childFragmentManager?.fragments?.lastOrNull { it.isVisible } as? MainCarouselFragment }
        idleUntil { carousel()?.carouselAdapter?.itemCount == 2 && carousel()!!.binding!!.bookDetailsFragment.titleView.text.isNotEmpty() }
        val panel = carousel()!!.binding!!.bookDetailsFragment
        // List subtraction yields the book not shown: with Dune on the panel, kept is [Emma].
        val kept = listOf("Dune", "Emma") - panel.titleView.text.toString()

        panel.deleteBookContainer.performClick()
        // The delete container opens a dialog, and clicking its tv_neutral button must be what
        // removes the book, as the next wait requires.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_neutral).performClick()
        // Compared with the adapter's current list of names, so the wait ends only when the
        // deleted book has left the carousel itself.
        idleUntil { carousel()?.carouselAdapter?.currentList?.map { it.name } == kept }
        assertEquals(kept.single(), panel.titleView.text.toString())
    }

    /** The last book deleted shows the empty state; the next book added brings the carousel back. */
    @Test
    fun aBookAddedAfterTheLastOneWasDeletedShowsTheCarousel() {
        // Deletes the only book, then adds one through the callback; the panel binding taken
        // before the delete is reused to read the new book's title.
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name("readd-${UUID.randomUUID()}").build())
        runBlocking {
            GlobalContext.get().get<DataStoreManager>().userOnboarded(true)
            GlobalContext.get().get<BookRepository>().saveBooks(listOf(BookModel().apply { localId = "dune"; name = "Dune" }))
        }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val carousel = { main.currentFragment()?.childFragmentManager?.fragments?.lastOrNull { it.isVisible } as? MainCarouselFragment }
        idleUntil { carousel()?.binding?.bookDetailsFragment?.titleView?.text?.toString() == "Dune" }
        val panel = carousel()!!.binding!!.bookDetailsFragment
        panel.deleteBookContainer.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_neutral).performClick()
        // emptyStateBackground being visible marks the carousel as empty before the new book comes
        // in.
        idleUntil { carousel()!!.binding!!.emptyStateBackground.visibility == View.VISIBLE }

        val book = BookModel().apply { localId = "emma"; name = "Emma" }
        runBlocking { GlobalContext.get().get<BookRepository>().saveBooks(listOf(book)) }
        CarouselBookCallback(carousel()!!, 2)(book)
        idleUntil { panel.titleView.text.toString() == "Emma" }
        assertEquals(View.VISIBLE, carousel()!!.binding!!.carousel.visibility)
    }

    @Test
    fun thePanelsDidNotFinishMarksTheReadBookAsDnf() {
        // A book at page 40 of 400 with one 40-page, 60,000 ms (one minute) session, so the panel
        // offers Continue reading.
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name("dnf-${UUID.randomUUID()}").build())
        runBlocking {
            GlobalContext.get().get<DataStoreManager>().userOnboarded(true)
            GlobalContext.get().get<BookRepository>().saveBooks(listOf(BookModel().apply {
                localId = "dune"; name = "Dune"; totalPages = 400; currentPage = 40
                sessionList.add(ReadingSessionModel().apply { localId = "s1"; bookId = "dune"; numberOfPages = 40; readTime = 60_000L })
            }))
        }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val carousel = { main.currentFragment()?.childFragmentManager?.fragments?.lastOrNull { it.isVisible } as? MainCarouselFragment }
        idleUntil { carousel()?.binding?.bookDetailsFragment?.startReadingView?.text?.toString() == "Continue reading" }
        val panel = carousel()!!.binding!!.bookDetailsFragment

        panel.bookOptionsView.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_neutral).performClick() // "Did not finish"
        // The first click opens a second dialog, so getLatestDialog is called again rather than
        // reusing the first one.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_neutral).performClick() // "Mark as DNF"
        idleUntil { panel.finishedView.text.toString() == "Did not finish" }
        // Checked in the repository as well as on screen, so the state is stored and not only
        // shown.
        assertEquals(BookModel.BookState.DO_NOT_FINISH, GlobalContext.get().get<BookRepository>().findBookByLocalId("dune")!!.bookState)
    }

    /** The panel's "Mark as to read" on a finished book fell to 'else'; it leaves Finished for its state's collection. */
    @Test
    fun thePanelsMarkAsToReadTakesAFinishedBookOutOfFinished() {
        // A finished, rated book in collection "2"; after Mark as unfinished its collections must
        // be exactly ["0"] and its state NOT_STARTED.
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name("unfinish-${UUID.randomUUID()}").build())
        runBlocking {
            GlobalContext.get().get<DataStoreManager>().userOnboarded(true)
            GlobalContext.get().get<BookRepository>().saveBooks(listOf(BookModel().apply {
                localId = "dune"; name = "Dune"; totalPages = 400; isBookFinsihed = true; ratingFloat = 4f; collectionsId.add("2")
            }))
        }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val carousel = { main.currentFragment()?.childFragmentManager?.fragments?.lastOrNull { it.isVisible } as? MainCarouselFragment }
        idleUntil { carousel()?.binding?.bookDetailsFragment?.titleView?.text?.toString() == "Dune" }

        carousel()!!.binding!!.bookDetailsFragment.bookOptionsView.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_negative).performClick() // "Mark as unfinished"
        // toList compares the whole list, so a leftover "2" beside "0" would keep the wait going.
        idleUntil { GlobalContext.get().get<BookRepository>().findBookByLocalId("dune")!!.collectionsId.toList() == listOf("0") }
        assertEquals(BookModel.BookState.NOT_STARTED, GlobalContext.get().get<BookRepository>().findBookByLocalId("dune")!!.bookState)
    }

    /**
     * Seeds a Realm named by tag with two books, launches the activity and waits until the adapter
     * holds both and the panel has a title. It returns the lookup lambda rather than a fragment,
     * so each call finds the tab's current visible MainCarouselFragment.
     */
    private fun twoBooks(tag: String): () -> MainCarouselFragment? {
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name("$tag-${UUID.randomUUID()}").build())
        runBlocking {
            GlobalContext.get().get<DataStoreManager>().userOnboarded(true)
            GlobalContext.get().get<BookRepository>().saveBooks(listOf(
                BookModel().apply { localId = "atlas"; name = "Saltmarsh Atlas"; author = "Ivo Brenn"; totalPages = 240 },
                BookModel().apply { localId = "emma"; name = "Emma"; author = "Jane Austen"; totalPages = 474 }))
        }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val carousel = { main.currentFragment()?.childFragmentManager?.fragments?.lastOrNull { it.isVisible } as? MainCarouselFragment }
        idleUntil { carousel()?.carouselAdapter?.itemCount == 2 && carousel()!!.binding!!.bookDetailsFragment.titleView.text.isNotEmpty() }
        return carousel
    }

    /** At 360dp, without scrolling, the library's controls sit above the panel, and the book's title, author and pages read show whole. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theControlsAndTheSelectedBooksDetailsShowWithoutScrolling() {
        // The 360x640dp xhdpi qualifiers and native graphics give a real screen size and layout,
        // so positions and clipping can be measured.
        val binding = twoBooks("onscreen")()!!.binding!!
        val panel = binding.bookDetailsFragment
        // True only when the view is shown and its visible rectangle on screen is as high and wide
        // as the view, so a partly clipped view fails.
        val whole = { v: View -> Rect().let { r -> v.isShown && v.getGlobalVisibleRect(r) && r.height() == v.height && r.width() == v.width } }
        val top = { v: View -> IntArray(2).also { v.getLocationInWindow(it) }[1] }
        val controls = listOf(binding.addBtn, binding.collectionsView, binding.selectedCollectionTv, binding.filterBtn, binding.searchIcon, binding.settingsImg)
        assertEquals(emptyList<View>(), (controls + listOf(panel.titleView, panel.authorView, panel.pagesReadView)).filterNot(whole))
        // A control fails if its bottom, window y plus height, lies below the panel's top.
        assertEquals(emptyList<View>(), controls.filter { top(it) + it.height > top(panel.root) })
        // No current page is set, so pages read starts at 0 of the 240 total; the author is shown
        // with a By prefix.
        assertEquals(listOf("By Ivo Brenn", "0/240"), listOf(panel.authorView.text.toString(), panel.pagesReadView.text.toString()))
    }

    /** The carousel shows no view that nothing fills or wires: the header's placeholders, and the panel's cover and Back (wired on the details screen only). */
    @Test
    fun theCarouselShowsNoViewThatNothingFillsOrWires() {
        val binding = twoBooks("unwired")()!!.binding!!
        val panel = binding.bookDetailsFragment
        // Each listed view must not be shown; filter keeps any that are, so a failure names them.
        assertEquals(emptyList<View>(), listOf(binding.blurBackground, binding.title, binding.cover, binding.snowBtn, panel.bookCoverImg, panel.backButton).filter { it.isShown })
    }

    /** The covers stand side by side; the other one tapped shows its book, which stays picked when the books reload. */
    @Test
    fun theOtherCoverTappedShowsItsBook() {
        val carousel = twoBooks("pick")
        val binding = carousel()!!.binding!!
        // Both covers must be laid out as RecyclerView children before one is picked by its
        // adapter position.
        idleUntil { binding.carousel.childCount == 2 }
        val other = listOf("Saltmarsh Atlas", "Emma") - binding.bookDetailsFragment.titleView.text.toString()
        // Maps each child to its adapter position and then to that book's name; single requires
        // exactly one child to match the other title.
        val cover = (0 until binding.carousel.childCount).map { binding.carousel.getChildAt(it) }.single { carousel()!!.carouselAdapter!!.currentList[binding.carousel.getChildAdapterPosition(it)].name == other.single() }
        assertEquals(true, cover.isShown && cover.isClickable)
        cover.performClick()
        idleUntil { binding.bookDetailsFragment.titleView.text.toString() == other.single() }
        carousel()!!.bookListViewModel.reloadBooks()
        // Twenty rounds of 50 ms on the main looper plus 20 ms of real sleep give the reload a
        // second of looper time to land before the check.
        repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); Thread.sleep(20) }
        // The tapped book must still fill the panel after the reload, not the one shown before the
        // tap.
        assertEquals(other.single(), binding.bookDetailsFragment.titleView.text.toString())
    }
}
