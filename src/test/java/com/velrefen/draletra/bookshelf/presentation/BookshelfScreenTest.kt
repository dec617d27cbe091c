/*
 * Builds the bookshelf tab in a bare AppCompatActivity on the real view model and use cases. A
 * fixed three-book library, an empty decoration catalog, an in-memory bookshelf repository, and
 * Room-backed preferences, edit sessions and TBR wheel are wired in with small fakes. showTab
 * loads Koin modules that make BookshelfViewModel and TbrWheelViewModel from these parts, adds the
 * fragment, and waits until rows are drawn. The tests then drive the TBR wheel from spin to
 * reading session, the image share, and a standalone ShelfStyleDialog. Every dependency is a
 * field, so each test method gets its own database and fakes.
 */
package com.velrefen.draletra.bookshelf.presentation

import androidx.appcompat.app.AppCompatActivity
import androidx.room3.Room
import androidx.sqlite.driver.AndroidSQLiteDriver
import androidx.test.core.app.ApplicationProvider
import com.twodoor.draletra.R
import com.velrefen.draletra.bookshelf.data.library.LegacyShelfPreferencesSource
import com.velrefen.draletra.bookshelf.data.local.BookshelfDatabase
import com.velrefen.draletra.bookshelf.data.local.ShelfOperationCoordinator
import com.velrefen.draletra.bookshelf.data.local.mapper.ShelfEntityMapper
import com.velrefen.draletra.bookshelf.data.local.mapper.ShelfPayloadCodec
import com.velrefen.draletra.bookshelf.data.repository.ShelfEditSessionRepositoryImpl
import com.velrefen.draletra.bookshelf.data.repository.ShelfPreferencesRepositoryImpl
import com.velrefen.draletra.bookshelf.data.subscription.ShelfEntitlementRepositoryImpl
import com.velrefen.draletra.bookshelf.domain.layout.ShelfLayoutEngine
import com.velrefen.draletra.bookshelf.domain.model.ShelfBook
import com.velrefen.draletra.bookshelf.domain.model.ShelfBookStatus
import com.velrefen.draletra.bookshelf.domain.model.ShelfBookType
import com.velrefen.draletra.bookshelf.domain.model.ShelfCollection
import com.velrefen.draletra.bookshelf.domain.model.ShelfCollectionKey
import com.velrefen.draletra.bookshelf.domain.model.ShelfCollectionKind
import com.velrefen.draletra.bookshelf.domain.model.ShelfDecorationCatalog
import com.velrefen.draletra.bookshelf.domain.model.ShelfFilters
import android.view.View
import android.widget.TextView
import com.velrefen.draletra.bookshelf.data.repository.TbrWheelRepositoryImpl
import com.velrefen.draletra.bookshelf.data.store.ShelfDiamondWallet
import com.velrefen.draletra.repositories.store.DiamondDebitResult
import com.velrefen.draletra.bookshelf.domain.model.ShelfArrangement
import com.velrefen.draletra.bookshelf.domain.model.SavedBookshelf
import com.velrefen.draletra.bookshelf.domain.model.ShelfCommitRequest
import com.velrefen.draletra.bookshelf.domain.model.ShelfCommitResult
import com.velrefen.draletra.bookshelf.domain.repository.BookshelfRepository
import com.velrefen.draletra.bookshelf.domain.model.LibraryShelfAppearance
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import app.bookshelf.async.exportBookshelfFlow
import com.velrefen.draletra.bookshelf.data.export.ShelfArtworkLoader
import com.velrefen.draletra.bookshelf.data.export.ShelfBitmapRenderer
import com.velrefen.draletra.bookshelf.data.export.ShelfExportRepositoryImpl
import com.velrefen.draletra.bookshelf.domain.model.ShelfExportRequest
import com.velrefen.draletra.bookshelf.domain.model.ShelfFailure
import com.velrefen.draletra.bookshelf.domain.model.ShelfLibrarySnapshot
import com.velrefen.draletra.bookshelf.domain.model.ShelfLibraryState
import com.velrefen.draletra.bookshelf.domain.model.ShelfPreferences
import com.velrefen.draletra.bookshelf.domain.model.ShelfResult
import com.velrefen.draletra.bookshelf.domain.policy.BookDimensionPolicy
import com.velrefen.draletra.bookshelf.domain.policy.ReadingCandidatePolicy
import com.velrefen.draletra.bookshelf.domain.policy.ShelfAccessPolicyFactory
import com.velrefen.draletra.bookshelf.domain.policy.ShelfAutomaticPlacementPolicy
import com.velrefen.draletra.bookshelf.domain.policy.ShelfEditReducer
import com.velrefen.draletra.bookshelf.domain.policy.ShelfReconciliationPolicy
import com.velrefen.draletra.bookshelf.domain.policy.ShelfVisibilityPolicy
import com.velrefen.draletra.bookshelf.domain.repository.ShelfDecorationRepository
import com.velrefen.draletra.bookshelf.domain.repository.ShelfArtworkRepository
import com.velrefen.draletra.bookshelf.presentation.views.ShelfRowView
import com.velrefen.draletra.bookshelf.domain.repository.ShelfIdGenerator
import com.velrefen.draletra.bookshelf.domain.repository.ShelfLibraryRepository
import com.velrefen.draletra.bookshelf.domain.repository.ShelfRandom
import com.velrefen.draletra.bookshelf.domain.repository.ShelfReadingRepository
import com.velrefen.draletra.bookshelf.domain.repository.ShelfSpineLookupRepository
import com.velrefen.draletra.bookshelf.domain.usecase.*
import com.velrefen.draletra.subscription.SubscriptionManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** The bookshelf tab (job 27) on the real view model, use cases and Room repositories; the library of books is given. */
@RunWith(RobolectricTestRunner::class)
class BookshelfScreenTest {
    /**
     * The only collection key the tests expect; the legacy preferences source below returns it.
     */
    private val tbr = ShelfCollectionKey.Collection("tbr")
    /**
     * Books "a", "b" and "c" are identical apart from id and title, all unstarted and all in
     * collection "tbr".
     */
    private val books = listOf("a", "b", "c").map { id ->
        ShelfBook(id, "Book $id", "A", setOf("tbr"), ShelfBookStatus.UNSTARTED, ShelfBookType.PHYSICAL, 300, 1L, null,
            null, null, 0.66, null, false, null, null, null, 0.0)
    }
    private val library = ShelfLibrarySnapshot(books, listOf(ShelfCollection("tbr", "To read", ShelfCollectionKind.TO_READ)))
    /**
     * An in-memory Room database on the Android SQLite driver, shared by the preference, session
     * and wheel repositories and closed after each test.
     */
    private val database = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), BookshelfDatabase::class.java)
        .setDriver(AndroidSQLiteDriver()).build()
    private val libraries = object : ShelfLibraryRepository {
        // The library is always Ready with the fixed snapshot, and saving returns the given
        // snapshot unchanged.
        override fun observeLibrary() = MutableStateFlow<ShelfLibraryState>(ShelfLibraryState.Ready(library))
        override suspend fun loadLibrary() = library
        override suspend fun saveLibrary(snapshot: ShelfLibrarySnapshot, changedBookIds: Set<String>) = snapshot
    }
    private val catalog = ShelfDecorationCatalog(emptyList(), emptySet(), emptySet(), null)
    private val decorations = object : ShelfDecorationRepository {
        override fun observeCatalog() = flowOf(catalog)
        override suspend fun loadDecorations() = catalog
    }
    private var ids = 0
    /**
     * The counter is read before it is incremented, so the first id handed out is "id0".
     */
    private val idGenerator = object : ShelfIdGenerator { override fun nextId() = "id${ids++}" }
    private val codec = ShelfPayloadCodec(ShelfEntityMapper)
    /**
     * Unconfined runs the use-case and repository work on the calling thread, so waitFor only has
     * to idle the main looper.
     */
    private val dispatcher = Dispatchers.Unconfined
    // The saved bookshelf is kept here (BookshelfTabTest runs the Room repository through the main screen).
    private val commits = mutableListOf<ShelfCommitRequest>()
    /**
     * The saved shelf starts on "tbr" with no rows at revision 0.
     */
    private val saved = MutableStateFlow(SavedBookshelf(ShelfArrangement(tbr, emptyList(), 0L), emptyMap(), LibraryShelfAppearance()))
    private val bookshelves = object : BookshelfRepository {
        // Every key maps to the same flow, so any selected collection sees this one saved shelf.
        override fun observeCollection(key: ShelfCollectionKey) = saved
        override suspend fun loadCollection(key: ShelfCollectionKey) = saved.value
        // Records the request, then stores its arrangement one revision above the current one. A
        // first commit from revision 0 therefore saves revision 1.
        override suspend fun commit(request: ShelfCommitRequest): ShelfCommitResult {
            commits += request
            saved.value = SavedBookshelf(request.arrangement.copy(revision = saved.value.arrangement.revision + 1),
                saved.value.bookAppearances + request.appearanceChanges.associate { it.appearance.bookId to it.appearance },
                request.libraryAppearance ?: saved.value.libraryAppearance)
            return ShelfCommitResult.Saved(saved.value)
        }
    }
    /**
     * The legacy source supplies "tbr" with all three filters off; the first test expects the tab
     * to open on "tbr".
     */
    private val preferences = ShelfPreferencesRepositoryImpl(database, ShelfEntityMapper, object : LegacyShelfPreferencesSource {
        override fun get() = ShelfPreferences(tbr, ShelfFilters(false, false, false))
    }, dispatcher)
    private val sessions = ShelfEditSessionRepositoryImpl(database, ShelfEntityMapper, codec, ShelfOperationCoordinator(), dispatcher)
    private val entitlement = ShelfEntitlementRepositoryImpl(SubscriptionManager())
    private val engine = ShelfLayoutEngine(BookDimensionPolicy(), ShelfVisibilityPolicy())
    /**
     * A ShelfRandom that always returns 0 makes automatic placement repeatable. The shared
     * idGenerator numbers ids across placement and edits in call order.
     */
    private val initialize = InitializeBookshelfUseCase(bookshelves, libraries,
        ShelfAutomaticPlacementPolicy(BookDimensionPolicy(), ShelfReconciliationPolicy, idGenerator, object : ShelfRandom { override fun nextInt(bound: Int) = 0 }),
        idGenerator, dispatcher, sessions, decorations)
    private val reading = object : ShelfReadingRepository { override fun observeReadings() = emptyFlow<Any>() }
    /**
     * The arguments follow the constructor order of BookshelfActions, and each use case is built
     * from the fakes and Room repositories above.
     */
    private val actions = BookshelfActions(
        ObserveBookshelfUseCase(bookshelves, libraries, preferences, entitlement, ShelfAccessPolicyFactory()),
        ObserveShelfPreferencesUseCase(preferences),
        ObserveShelfDecorationsUseCase(decorations),
        initialize,
        PrepareShelfPageUseCase(engine, dispatcher, libraries),
        FindShelfEditUseCase(sessions),
        BeginShelfEditUseCase(bookshelves, sessions, entitlement, ShelfAccessPolicyFactory(), initialize, idGenerator),
        ObserveShelfEditUseCase(sessions),
        ReconcileShelfEditUseCase(sessions, ShelfReconciliationPolicy),
        ApplyShelfEditCommandUseCase(sessions, libraries, decorations, ShelfReconciliationPolicy, ShelfEditReducer(engine), dispatcher),
        PreviewShelfEditUseCase(ShelfEditReducer(engine), dispatcher, libraries),
        CommitShelfEditUseCase(bookshelves, sessions, libraries, ShelfReconciliationPolicy, GlobalScope, engine, decorations, dispatcher),
        DiscardShelfEditUseCase(sessions),
        SelectShelfCollectionUseCase(preferences, libraries),
        SetShelfFiltersUseCase(preferences),
        ObserveReadingCandidatesUseCase(libraries, reading, ReadingCandidatePolicy, dispatcher),
        ValidateReadingCandidateUseCase(libraries, ReadingCandidatePolicy),
        ExportBookshelfUseCase(bookshelves, libraries, decorations, ShelfExportRepositoryImpl(ApplicationProvider.getApplicationContext(), ShelfBitmapRenderer(ApplicationProvider.getApplicationContext(), object : ShelfArtworkLoader {
            // The artwork loader answers every request with a null bitmap, so the exported shelf
            // image is rendered without loading any covers.
            override suspend fun loadScaled(url: String?, width: Int, height: Int, onLoaded: suspend (Bitmap?) -> Unit) = onLoaded(null)
        }) { null }, dispatcher), ShelfReconciliationPolicy, engine, dispatcher),
        LookupShelfSpinesUseCase(object : ShelfSpineLookupRepository { override suspend fun fetchSpines(googleBookIds: Set<String>) = emptyMap<String, Nothing>() }),
    )
    private val events = mutableListOf<String?>()
    private val reporter = object : ShelfEventReporter {
        // Only the event name is kept; the key and value are dropped.
        override fun report(event: String?, key: ShelfCollectionKey, value: String?) { events += event }
    }
    /**
     * A wallet holding 20 diamonds in which no operation is already debited, every debit is
     * charged and refunds return false.
     */
    private val wallet = object : ShelfDiamondWallet {
        override fun observeBalance() = flowOf(20)
        override suspend fun getBalance() = 20
        override suspend fun isDebited(operationId: String, fingerprint: String) = false
        override suspend fun debitDiamonds(userId: String, amount: String) = DiamondDebitResult.CHARGED
        override suspend fun refundDiamonds(userId: String, amount: String) = false
    }
    /**
     * The wheel repository reads the same library and database as the shelf, so its view of "tbr"
     * matches the tab.
     */
    private val wheel = TbrWheelRepositoryImpl(database, libraries, wallet, ShelfOperationCoordinator(), ShelfEntityMapper, codec)

    /**
     * Closes this instance's in-memory database; JUnit makes a new test instance, and so a new
     * database, for each test.
     */
    @After
    fun close() = database.close()

    private fun showTab(): BookshelfFragment {
        // Adds these definitions to the app's global Koin, so the fragment's view models are made
        // from this test's actions and reporter; the remaining get() parameters come from the
        // graph.
        loadKoinModules(module {
            viewModel { BookshelfViewModel(actions, get(), reporter) }
            single { ResolveShelfArtworkUseCase(object : ShelfArtworkRepository { override suspend fun fetchArtwork(referenceKey: String) = null }) }
            // The wheel's random source also returns 0, so a spin's winner is fixed for a given
            // list.
            viewModel { TbrWheelViewModel(ObserveTbrWheelUseCase(wheel), AcceptTbrSpinUseCase(wheel, object : ShelfRandom { override fun nextInt(bound: Int) = 0 }, GlobalScope),
                FinishTbrSpinUseCase(wheel), GetTbrSpinUseCase(wheel), ValidateTbrWinnerUseCase(libraries), get(), reporter) }
        })
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // Applies the app theme so the fragment's themed attributes resolve inside a bare
        // AppCompatActivity.
        activity.setTheme(R.style.Theme_Draletra)
        val fragment = BookshelfFragment()
        // commitNow attaches the fragment at once, so its binding and view model exist before the
        // wait below.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment, "shelf").commitNow()
        // The rows are in the state and drawn (the list lays out after the state is collected).
        waitFor { fragment.bookshelfViewModel.uiStateFlow.value.rows.isNotEmpty() && fragment.binding!!.recyclerView.childCount > 0 }
        return fragment
    }

    /**
     * Polls up to 200 times, idling the main looper and sleeping 10 ms between checks. If the
     * condition is still false after that, the last assertion fails with "timed out".
     */
    private fun waitFor(condition: () -> Boolean) {
        repeat(200) {
            if (condition()) return
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
        assertTrue("timed out", condition())
    }

    @Test
    fun tabShelvesTheSelectedCollectionAndOpensItsTbrWheel() {
        val fragment = showTab()
        // A single snapshot of the state, taken after showTab has seen rows.
        val state = fragment.bookshelfViewModel.uiStateFlow.value
        assertEquals(tbr, state.collection)
        // Every book of the collection is placed once, on the first shelf row, in one upright group.
        val placed = state.rows.flatMap { it.row.groups }.flatMap { it.items }.map { it.book?.id }
        // Sorted because the order of books inside the group is not part of the check.
        assertEquals(listOf("a", "b", "c"), placed.sortedBy { it })
        assertFalse(fragment.binding!!.progressBarBookshelf.isShown)
        // The row is drawn with one view per book.
        val row = fragment.binding!!.recyclerView.getChildAt(0) as ShelfRowView
        assertEquals(3, row.itemViews.size)
        // A free user gets the free row limit.
        assertTrue(state.free)

        assertTrue(fragment.binding!!.bottomEndButton.isEnabled)
        fragment.binding!!.bottomEndButton.performClick()
        // Idling runs the click's fragment transaction, so the wheel dialog can be found by tag.
        ShadowLooper.idleMainLooper()
        // The wheel of the to-read collection opens with its three unstarted books and the diamonds at hand.
        val dialog = fragment.parentFragmentManager.findFragmentByTag("shelf-wheel") as TbrWheelDialogFragment
        val title = dialog.requireView().findViewById<TextView>(R.id.tbr_wheel_title)
        // The title is filled in once the wheel's state arrives, so the check waits until the
        // collection name appears.
        waitFor { title.text.startsWith("To read") }
        // Example: the collection "To read" with three books gives "To read · " followed by the
        // plural string for 3.
        assertEquals("To read · " + dialog.getString(R.string.tbr_wheel_books, 3), title.text.toString())
        assertTrue(dialog.requireView().findViewById<View>(R.id.tbr_wheel_spin).isEnabled)
    }

    @Test
    fun theWheelsReadItStartsTheReadingSessionOfItsWinner() {
        val fragment = showTab()
        fragment.binding!!.bottomEndButton.performClick()
        ShadowLooper.idleMainLooper()
        val wheel = fragment.parentFragmentManager.findFragmentByTag("shelf-wheel") as TbrWheelDialogFragment
        val spin = wheel.requireView().findViewById<View>(R.id.tbr_wheel_spin)
        val read = wheel.requireView().findViewById<View>(R.id.tbr_wheel_read)
        // Spin becomes enabled only once the wheel has loaded its books.
        waitFor { spin.isEnabled }
        spin.performClick()
        // Waits until the spin has settled and Read is enabled, which is when the state holds a
        // winner.
        com.velrefen.draletra.idleUntil { read.isEnabled }
        // The winner is read from the state instead of being fixed by the test.
        val winner = wheel.viewModel.uiStateFlow.value.spin!!.winner.id
        read.performClick()
        // The reading session is added to the same fragment manager as the wheel, under the tag
        // "shelf-reading".
        waitFor { fragment.parentFragmentManager.findFragmentByTag("shelf-reading") != null }
        assertEquals(winner, fragment.parentFragmentManager.findFragmentByTag("shelf-reading")!!.requireArguments().getString("book_id"))
        // The session is shown in the wheel's place: the wheel has closed.
        waitFor { fragment.parentFragmentManager.findFragmentByTag("shelf-wheel") == null }
    }

    @Test
    fun sharingHandsTheShelfImageToTheShareSheet() = runBlocking {
        val fragment = showTab()
        val viewModel = fragment.bookshelfViewModel
        viewModel.share(ShelfShareAction.IMAGE)
        // The tab takes the pending share at once: the written PNG decodes and goes to the share sheet.
        waitFor { org.robolectric.Shadows.shadowOf(fragment.requireActivity()).peekNextStartedActivity()?.action == android.content.Intent.ACTION_CHOOSER }
        // Once the tab has consumed the share, the pending share is cleared and the sharing flag
        // is off.
        assertEquals(null, viewModel.pendingShareFlow.value)
        assertFalse(viewModel.uiStateFlow.value.sharing)
        // Exporting a collection key that the library does not hold gives a COLLECTION_REMOVED
        // failure instead of an image.
        assertEquals(ShelfResult.Failure(ShelfFailure.COLLECTION_REMOVED),
            exportBookshelfFlow(actions.export, ShelfExportRequest(ShelfCollectionKey.Collection("gone")), fragment.bookshelfViewModel.layoutConstraints.value)())
    }

    @Test
    fun theStyleSheetShowsItsTitleHintAndTabsOnScreenAndChecksOnlyTheChosenStyle() {
        // Runs without showTab: the dialog needs only a themed activity and a callback.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setTheme(R.style.Theme_Draletra)
        var chosen: LibraryShelfAppearance? = null
        // Starts on WOOD; the callback records the appearance delivered when the sheet closes.
        val sheet = ShelfStyleDialog(activity, LibraryShelfAppearance(style = com.velrefen.draletra.bookshelf.domain.model.ShelfStyle.WOOD)) { chosen = it }
        sheet.show()
        val title = sheet.findViewById<TextView>(R.id.title)!!
        // Waits for layout so the sizes and window positions checked below are real.
        com.velrefen.draletra.waitFor { title.width > 0 && !title.isLayoutRequested }
        assertEquals("Shelf style", title.text.toString())
        for (id in listOf(R.id.title, R.id.hint, R.id.stylesTab, R.id.decorationsTab)) {
            val view = sheet.findViewById<View>(id)!!
            val at = IntArray(2).also { view.getLocationInWindow(it) }
            // Each view's top is at or below the window's top and its bottom at or above the
            // root's bottom, so it is fully on screen vertically.
            assertTrue(view.isShown && at[1] >= 0 && at[1] + view.height <= view.rootView.height)
        }
        val options = sheet.findViewById<android.widget.GridLayout>(R.id.options)!!
        // Re-reads the grid's children on each call, so checks after a click see the current rows.
        val rows = { (0 until options.childCount).map { options.getChildAt(it) } }
        val checked = { rows().filter { it.findViewById<android.widget.CheckBox>(R.id.selected).isChecked }.map { it.findViewById<TextView>(R.id.label).text.toString() } }
        assertEquals(listOf("Wood"), checked())
        // Tapping Natural must leave it as the only checked row, so the choice is exclusive.
        rows().first { it.findViewById<TextView>(R.id.label).text.toString() == "Natural" }.performClick()
        assertEquals(listOf("Natural"), checked())
        // Done delivers the picked style, NATURAL, to the callback.
        sheet.findViewById<View>(R.id.done)!!.performClick()
        assertEquals(com.velrefen.draletra.bookshelf.domain.model.ShelfStyle.NATURAL, chosen!!.style)
    }
}
