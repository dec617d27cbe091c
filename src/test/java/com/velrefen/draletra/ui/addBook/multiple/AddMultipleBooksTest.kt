/*
 * Covers the add-multiple-books screen end to end under Robolectric: a barcode photo, online
 * search, saving, the books limit, row layout and leaving the screen. Most UI tests give Realm a
 * UUID-named default configuration, open the grid tab, pick the add-multiple option and wait for
 * the container before touching its child fragments. Saving goes through the
 * AddedBooksFragmentViewModel from the app's Koin graph; save polls its fragmentState, and
 * storedNames reads Realm to see what landed. Tests that start local servers, set system
 * properties or sign in undo all of it in finally blocks.
 */
package com.velrefen.draletra.ui.addBook.multiple

import android.app.Activity
import android.app.Application
import android.content.Context
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.test.core.app.ApplicationProvider
import com.velrefen.draletraapistub.RewardCodesStub
import java.net.URI
import org.junit.Assert.assertTrue
import android.content.Intent
import android.net.Uri
import android.os.Looper
import com.velrefen.draletra.dataStore.DataStoreManager
import com.google.firebase.auth.FirebaseAuth
import com.google.zxing.BarcodeFormat
import com.google.zxing.oned.EAN13Writer
import com.twodoor.draletra.R
import com.velrefen.assistantstub.AssistantApiStub
import com.velrefen.draletra.idleUntil
import com.velrefen.draletra.openGridTab
import com.velrefen.draletra.pickAddOption
import com.velrefen.draletra.shownInTab
import com.velrefen.draletra.tapWithFinger
import com.velrefen.draletra.ui.addBook.multiple.viewpager.AddMultipleBooksFragmentContainer
import com.velrefen.draletra.ui.main.grid.MainGridViewModel
import com.velrefen.draletra.ui.main.grid.models.MainGridBook
import com.velrefen.draletra.ui.sharedViewModel.SharedAddMultipleBooksViewModel
import com.velrefen.draletra.waitFor
import io.realm.RealmConfiguration
import java.awt.image.BufferedImage
import java.io.File
import java.util.UUID
import javax.imageio.ImageIO
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.subscription.SubscriptionManager
import com.velrefen.draletra.ui.addBook.multiple.viewmodel.AddedBooksFragmentViewModel
import io.realm.Realm
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Job 16: a photo on the photo tab adds the books the assistant finds on it (its stand-in reads the
 * ISBN barcodes); the added-books page saves its list through the app's Koin (SaveBooksUseCase, the books
 * limit, BookRepository) into Realm. The stored free allowance is set to none here (remote config holds no maxBooks).
 */
@RunWith(RobolectricTestRunner::class)
class AddMultipleBooksTest {

    /**
     * Builds one BookModel per name, using the name as both localId and title with author "A", and
     * saves them. It then polls up to 200 times, idling the looper and sleeping 20 ms each time,
     * for a HasSavableBooks state. If no such state appears, it returns whatever state is set, and
     * the !! throws if that is null.
     */
    private fun save(vararg names: String): AddedBooksFragmentState {
        val viewModel = GlobalContext.get().get<AddedBooksFragmentViewModel>()
        viewModel.saveBooks(names.map { BookModel().apply { localId = it; name = it; author = "A" } })
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            viewModel.fragmentState.value.let { if (it is AddedBooksFragmentState.HasSavableBooks) return it }
            Thread.sleep(20)
        }
        return viewModel.fragmentState.value!!
    }

    /**
     * Filters to the given names, so books left in the current default Realm by earlier tests
     * don't affect the result.
     */
    private fun storedNames(names: Set<String> = setOf("Emma", "Dune", "Kindred")) = Realm.getDefaultInstance().use { realm ->
        realm.where(BookModel::class.java).findAll().mapNotNull { it.name }.filter { it in names }.toSet()
    }

    @Test
    fun aPhotoPickedOnThePhotoTabAddsTheBooksWhoseIsbnBarcodesItShows() {
        // Port 0 lets the OS choose a free port. The stub's url goes into the
        // draletra.assistant.url property, which the finally block clears.
        val stub = AssistantApiStub(port = 0).start()
        System.setProperty("draletra.assistant.url", stub.url)
        FirebaseAuth.getInstance().signInAnonymously()
        try {
            // A random Realm name keeps books from other tests or runs out of this library.
            Realm.setDefaultConfiguration(RealmConfiguration.Builder().name("photo-${UUID.randomUUID()}").build())
            val (main, grid) = openGridTab()
            grid.pickAddOption(R.id.add_multiple_books)
            waitFor { main.shownInTab() is AddMultipleBooksFragmentContainer }
            val container = main.shownInTab() as AddMultipleBooksFragmentContainer
            val photos = container.childFragmentManager.fragments.filterIsInstance<PhotoBooksFragment>().single()

            // The gallery answers with a photo of The Hobbit's ISBN barcode.
            photos.binding.cardGallery.performClick()
            // Encodes the digits as an EAN-13 bit matrix 400 wide and 160 high.
            val matrix = EAN13Writer().encode("9780261102217", BarcodeFormat.EAN_13, 400, 160)
            // The image is 40 px larger than the matrix in each dimension, leaving a 20 px white
            // border on every side.
            val image = BufferedImage(matrix.width + 40, matrix.height + 40, BufferedImage.TYPE_INT_RGB)
            for (x in 0 until image.width) for (y in 0 until image.height) {
                // A pixel is black only inside the inner rectangle where the shifted matrix bit is
                // set; for example, pixel (20, 20) reads matrix (0, 0).
                val black = x >= 20 && y >= 20 && x < matrix.width + 20 && y < matrix.height + 20 && matrix.get(x - 20, y - 20)
                image.setRGB(x, y, if (black) 0 else 0xFFFFFF)
            }
            val photo = File(main.cacheDir, "shelf.png").apply { ImageIO.write(image, "png", this) }
            // Pulls the intents started for a result until it reaches the ACTION_GET_CONTENT one
            // the gallery card launched. first throws if the sequence ends on null before that.
            val request = generateSequence { shadowOf(main).nextStartedActivityForResult }.first { it.intent.action == Intent.ACTION_GET_CONTENT }
            // Answers that request with RESULT_OK and a file Uri pointing to the written PNG.
            shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))

            val shared = photos.activityViewModel<SharedAddMultipleBooksViewModel>().value
            // Waits for the book to appear; the assertion below then requires that it is the only
            // book found.
            idleUntil { shared.books.value.orEmpty().any { it.name == "The Hobbit" } }
            assertEquals(listOf("The Hobbit"), shared.books.value!!.map { it.name })
        } finally {
            // Runs even when an assertion fails, so later tests see no running stub, no property
            // and no signed-in user.
            stub.stop()
            System.clearProperty("draletra.assistant.url")
            FirebaseAuth.getInstance().signOut()
        }
    }

    @Test
    fun backFromTheAddMultipleScreenReturnsToTheLibrary() {
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name("back-${UUID.randomUUID()}").build())
        val (main, grid) = openGridTab()
        grid.pickAddOption(R.id.add_multiple_books)
        waitFor { main.shownInTab() is AddMultipleBooksFragmentContainer }
        // System back must pop the add screen inside the tab rather than finish the activity, as
        // isFinishing checks.
        main.onBackPressedDispatcher.onBackPressed()
        idleUntil { main.shownInTab() is com.velrefen.draletra.ui.main.grid.MainGridFragment }
        assertEquals(false, main.isFinishing)
    }

    /** Leaving the screen by its exit or by back shows the bottom navigation (the insets pass hid it), and its tabs tap. The exit is the screen's one ✕, close. */
    @Test
    fun leavingTheAddMultipleScreenByItsExitOrByBackShowsTheTabs() {
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name("tabs-${UUID.randomUUID()}").build())
        val (main, grid) = openGridTab()
        val tabs = main.binding.bottomNavigation
        // Runs the same scenario twice, once per exit: a tap on the close button, then system
        // back. Each pass reopens the screen from the grid.
        for (exit in listOf<(AddMultipleBooksFragmentContainer) -> Unit>({ main.tapWithFinger(it.binding.close) }, { main.onBackPressedDispatcher.onBackPressed() })) {
            grid.pickAddOption(R.id.add_multiple_books)
            waitFor { main.shownInTab() is AddMultipleBooksFragmentContainer }
            // Requesting insets makes the insets pass run and hide the tabs; waiting until they
            // are hidden makes the later shown check prove that the exit restored them.
            androidx.core.view.ViewCompat.requestApplyInsets(main.binding.root)
            waitFor { !tabs.isShown }
            exit(main.shownInTab() as AddMultipleBooksFragmentContainer)
            idleUntil { main.shownInTab() == grid }
            waitFor { tabs.isShown }
        }
        // After both passes, a tap on the goals item must still switch the tab.
        main.tapWithFinger(tabs.findViewById(R.id.goals_menu_item))
        waitFor { main.shownInTab() is com.velrefen.draletra.ui.goals.obraVel.ObraVelContainerFragment }
    }

    @Test
    fun aFreeUserPastTheLimitSavesNothingWhileASubscriberSavesTheWholeList() {
        // Stores 0 through saveInt before any save; this test keeps whatever default Realm is
        // configured.
        runBlocking { GlobalContext.get().get<DataStoreManager>().saveInt(0) }
        // With that allowance, saving one book returns HasSavableBooks(false) and nothing is
        // stored.
        assertEquals(AddedBooksFragmentState.HasSavableBooks(false), save("Emma"))
        assertEquals(emptySet<String>(), storedNames())

        // After activatePro the same save path returns true and stores both books.
        GlobalContext.get().get<SubscriptionManager>().activatePro()
        assertEquals(AddedBooksFragmentState.HasSavableBooks(true), save("Dune", "Kindred"))
        assertEquals(setOf("Dune", "Kindred"), storedNames())
    }

    @Test
    fun aBookChosenInTheOnlineSearchJoinsTheListAndTheExitButtonReturnsToTheLibrary() {
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name("search-${UUID.randomUUID()}").build())
        val (main, grid) = openGridTab()
        grid.pickAddOption(R.id.add_multiple_books)
        waitFor { main.shownInTab() is AddMultipleBooksFragmentContainer }
        val container = main.shownInTab() as AddMultipleBooksFragmentContainer
        val search = container.childFragmentManager.fragments.filterIsInstance<OnlineSearchFragment>().single()

        // A search's result row, tapped: the book joins the added books and the screen stays.
        search.searchAdapter.addAllItems(listOf(BookModel().apply { name = "Middlemarch"; author = "George Eliot" }))
        // Waits until the result row is bound, so the click below hits a real view.
        waitFor { search.binding.recyclerView.findViewById<android.view.View>(R.id.bookContainer) != null }
        search.binding.recyclerView.findViewById<android.view.View>(R.id.bookContainer).performClick()
        // The tab counter must read the added_books string formatted with 1.
        waitFor { container.binding.tabInList.text.toString() == container.getString(R.string.added_books, 1) }
        assertEquals(listOf("Middlemarch"), search.sharedViewModel.books.value!!.map { it.name })
        assertEquals(container, main.shownInTab())
        // The emptied results list is no wordless block: under it, in its area, the page says what became of the tapped book.
        val page = search.requireView() as android.view.ViewGroup
        // single throws unless exactly one direct child of the page is a TextView ending with that
        // sentence.
        val note = (0 until page.childCount).map(page::getChildAt).single { it is android.widget.TextView && it.text.endsWith("is added and leaves this list.") }
        idleUntil { search.binding.recyclerView.childCount == 0 }
        // The note's top must be at or below the list's top, so it sits in the list's area.
        assertTrue(note.isShown && note.top >= search.binding.recyclerView.top)

        // Saved from the added-books page, then the exit button: the library lists the book.
        val added = container.childFragmentManager.fragments.filterIsInstance<AddedBooksFragment>().single()
        // The saveBooksBtn view is not shown; the save goes through saveBooksButton instead.
        assertEquals(false, added.binding.saveBooksBtn.isShown)
        added.binding.saveBooksButton.clickButton()
        // Passes its own name set, because the default set does not include Middlemarch.
        idleUntil { storedNames(setOf("Middlemarch")).isNotEmpty() }
        // The saved books leave the page and its counter.
        idleUntil { container.binding.tabInList.text.toString() == container.getString(R.string.added_books, 0) && added.binding.booksList.adapter!!.itemCount == 0 }
        // The emptied list says so under the page's title, where its first row stood.
        val emptyNote = added.requireView().findViewById<android.widget.TextView>(R.id.addedBooksEmpty)
        assertEquals(listOf(true, "No books in the list. The books you find show here."), listOf(emptyNote.isShown, emptyNote.text.toString()))
        container.binding.btnExit.performClick()
        // Other grid states count as an empty list; the wait ends only when ItemsFetched holds a
        // MainGridBook named Middlemarch.
        idleUntil { main.shownInTab() == grid && (grid.getViewModel().state.value as? MainGridViewModel.MainGridState.ItemsFetched)?.items.orEmpty().any { it is MainGridBook && it.book.name == "Middlemarch" } }
    }

    /**
     * Shared setup: a fresh UUID-named Realm, the grid tab, and the container once it is shown.
     */
    private fun openAddMultiple(): AddMultipleBooksFragmentContainer {
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name("multi-${UUID.randomUUID()}").build())
        val (main, grid) = openGridTab()
        grid.pickAddOption(R.id.add_multiple_books)
        waitFor { main.shownInTab() is AddMultipleBooksFragmentContainer }
        return main.shownInTab() as AddMultipleBooksFragmentContainer
    }

    /** An added book's page count stands right after its name; a finished book's row shows neither. */
    @Test
    fun anAddedBooksPagesStandAfterTheirName() {
        // Wraps the app context in the app theme so the adapter's rows inflate with its
        // attributes.
        val context = android.view.ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.Theme_Draletra)
        val adapter = com.velrefen.draletra.ui.addBook.adapters.AddedBooksRVAdapter(context) {}
        adapter.submitList(listOf(BookModel().apply { name = "Emma"; totalPages = 474 }, BookModel().apply { name = "Dune"; totalPages = 412; isBookFinsihed = true }))
        // Creates each row with view type 0 and binds its position. It then measures the row at an
        // exact 720 px width and unbounded height and lays it out at the measured height, so
        // bounds are real.
        val rows = (0..1).map { at -> adapter.onCreateViewHolder(android.widget.FrameLayout(context), 0).also { adapter.onBindViewHolder(it, at) }.itemView.apply {
            measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)); layout(0, 0, 720, measuredHeight) } }
        // Collects a view and all of its descendants depth first.
        fun all(v: View): List<View> = listOf(v) + ((v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())
        // Finds the row's TextView whose text is exactly "Pages"; the !! below fails if there is
        // none.
        fun name(row: View) = all(row).filterIsInstance<android.widget.TextView>().firstOrNull { it.text.toString() == "Pages" }
        val pages = rows[0].findViewById<android.widget.TextView>(R.id.fourth_text_view_3)
        val label = name(rows[0])!!
        // The label must end before the count with a gap under 40 px (right 300 and left 320 pass)
        // and share its top while having a nonzero height.
        assertEquals(listOf("474", true, true), listOf(pages.text.toString(), label.right <= pages.left && pages.left - label.right < 40, label.top == pages.top && label.height > 0))
        // The finished row still holds the label, but with zero height.
        assertTrue(name(rows[1])!!.height == 0)
    }

    /** The added-books page shows no ✕ of its own (its close is the import dialog's). */
    @Test
    fun theAddedBooksPageShowsNoCloseOfItsOwn() {
        // Waits for the list to be laid out before reading the close button's visibility.
        val added = openAddMultiple().childFragmentManager.fragments.filterIsInstance<AddedBooksFragment>().single()
        waitFor { added.binding.booksList.isLaidOut }
        assertEquals(View.GONE, added.binding.closeBtn.visibility)
    }

    @Test
    fun theOnlineSearchPageSaysNothingBeforeASearch() {
        val search = openAddMultiple().childFragmentManager.fragments.filterIsInstance<OnlineSearchFragment>().single()
        // GONE, not merely invisible, before any search runs.
        assertEquals(View.GONE, search.binding.emptyStateView.visibility)
        // Nor does its spinner turn before a search (UiState.Loading shows it).
        assertEquals(View.GONE, search.binding.progressBar.visibility)
    }

    @Test
    fun aSearchWithNoResultsSaysNoBooksWereFound() {
        // Listens on the port of the app's draletra_api_url string.
        val api = RewardCodesStub(URI(ApplicationProvider.getApplicationContext<Context>().getString(R.string.draletra_api_url)).port).start()
        try {
            val search = openAddMultiple().childFragmentManager.fragments.filterIsInstance<OnlineSearchFragment>().single()
            search.binding.searchInput.setText("qzxv plover")
            // Sends the search as the keyboard's search action would.
            search.binding.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
            // Waits until the empty-state view turns visible before checking its text.
            waitFor { search.binding.emptyStateView.visibility == View.VISIBLE }
            assertEquals(search.getString(R.string.no_books_found), search.binding.emptyStateView.text.toString())
        } finally {
            api.stop()
        }
    }
}
