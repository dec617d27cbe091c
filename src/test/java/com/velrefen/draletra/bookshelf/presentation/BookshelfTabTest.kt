/*
 * Runs the bookshelf tab inside the real MainActivity with the app's Koin graph, a fresh Realm of
 * books per test, and the Room bookshelf repository. Each test sets the onboarding flag and the
 * BOOKSHELF library view, seeds Realm, builds the activity and waits for the visible
 * BookshelfFragment. The tests cover an edit saved as a new Room revision, items lying inside
 * their rows, the plus menu and filters dialog, and the shelf buttons for collection picking,
 * wheel, share, style and adding rows. tapText finds a label in a dialog's view tree and clicks
 * its nearest clickable ancestor row.
 */
package com.velrefen.draletra.bookshelf.presentation

import app.bookshelf.async.beginShelfEditSuspend
import bookshelf.commitShelfEdit
import com.velrefen.draletra.bookshelf.domain.model.BookOrientation
import com.velrefen.draletra.bookshelf.domain.model.ShelfCollectionKey
import com.velrefen.draletra.bookshelf.domain.model.ShelfEditCommand
import com.velrefen.draletra.bookshelf.domain.model.ShelfGroupType
import com.velrefen.draletra.bookshelf.domain.model.ShelfItem
import com.velrefen.draletra.bookshelf.domain.model.ShelfResult
import com.velrefen.draletra.bookshelf.domain.repository.BookshelfRepository
import com.velrefen.draletra.bookshelf.domain.repository.ShelfPreferencesRepository
import com.twodoor.draletra.R
import com.velrefen.draletra.ui.addBook.single.AddBookDialogFragment
import com.velrefen.draletra.ui.myBooks.bookFilters.BookFiltersDialogFragment
import kotlinx.coroutines.flow.first
import org.robolectric.Shadows.shadowOf
import com.velrefen.draletra.dataStore.DataStoreManager
import com.velrefen.draletra.library.domain.model.LibraryView
import com.velrefen.draletra.library.domain.repository.LibraryViewPreferencesRepository
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.models.CollectionModel
import com.velrefen.draletra.ui.collection.galdaVan.GaldaVanDialogFragment
import com.velrefen.draletra.repositories.BookRepository
import com.velrefen.draletra.ui.mainActivity.MainActivity
import com.velrefen.draletra.waitFor
import io.realm.Realm
import io.realm.RealmConfiguration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import androidx.core.view.children
import com.velrefen.draletra.bookshelf.presentation.views.ShelfRowView
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.UUID

/** The bookshelf tab (job 27) inside the real main screen, on the app's Koin, Realm books and Room shelves. */
@RunWith(RobolectricTestRunner::class)
class BookshelfTabTest {
    /**
     * Resolves a dependency by class from the app's global Koin context, so the test uses the
     * instances the activity uses.
     */
    private fun <T : Any> koin(type: Class<T>): T = GlobalContext.get().get(type.kotlin)

    // A 440 dp list gives the 400 dp row this edit's three-book horizontal stack needs (the row follows the list's width).
    @Test
    @Config(qualifiers = "w440dp")
    fun theBookshelfTabShelvesTheLibraryAndCommitsAnEditToRoom() = runBlocking {
        // A random Realm name gives each test an empty book store.
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name("shelf-${UUID.randomUUID()}").build())
        koin(DataStoreManager::class.java).userOnboarded(true)
        koin(LibraryViewPreferencesRepository::class.java).setLibraryView(LibraryView.BOOKSHELF)
        // Local ids are the lowercased titles, which the placement checks below compare against.
        koin(BookRepository::class.java).saveBooks(listOf("Dune", "Emma", "Ulysses").map { title ->
            BookModel().apply { localId = title.lowercase(); name = title; totalPages = 300 }
        })
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Re-evaluated on each call, because the shelf fragment appears only after the activity
        // has built its current screen.
        val shelf = { main.currentFragment()?.childFragmentManager?.fragments?.lastOrNull { it.isVisible } as? BookshelfFragment }
        waitFor { shelf()?.bookshelfViewModel?.uiStateFlow?.value?.rows?.isNotEmpty() == true }
        val viewModel = shelf()!!.bookshelfViewModel
        val placed = viewModel.uiStateFlow.value.rows.flatMap { it.row.groups }.flatMap { it.items }.mapNotNull { it.book?.id }
        assertEquals(listOf("dune", "emma", "ulysses"), placed.sorted())
        // The automatic placement was committed to Room as the saved arrangement.
        val bookshelves = koin(BookshelfRepository::class.java)
        // The AllBooks key is read because no collection was selected.
        val stored = bookshelves.loadCollection(ShelfCollectionKey.AllBooks)
        // Revision 1 means the automatic placement was saved once before any user edit.
        assertEquals(1L, stored.arrangement.revision)
        assertEquals(setOf("dune", "emma", "ulysses"), stored.bookAppearances.keys)

        // The user lays the first group down as a horizontal stack and saves the edit.
        val begun = viewModel.actions.beginShelfEdit.beginShelfEditSuspend(ShelfCollectionKey.AllBooks, viewModel.layoutConstraints.value)
        val session = (begun as ShelfResult.Success).value
        // The view model applies and commits edits against the session it is given here.
        viewModel.setEditSession(session)
        // (The shelf also holds the catalog's decorations: the first group of books is laid down.)
        val group = session.arrangement.rows.flatMap { it.groups }.first { it.items.all { item -> item is ShelfItem.BookPlacement } }
        viewModel.applyEdit(ShelfEditCommand.SetGroupOrientation(group.id, BookOrientation.HORIZONTAL))
        // The command is applied asynchronously, and committing before the arrangement changes
        // would save the old layout.
        waitFor { viewModel.editSession.value?.arrangement != session.arrangement }
        viewModel.commitShelfEdit()
        // A successful commit clears the edit session.
        assertEquals(null, viewModel.editSession.value)
        val saved = bookshelves.loadCollection(ShelfCollectionKey.AllBooks)
        // The commit adds one revision to the stored 1, giving 2.
        assertEquals(2L, saved.arrangement.revision)
        assertEquals(ShelfGroupType.HORIZONTAL_STACK, saved.arrangement.rows.flatMap { it.groups }.single { it.id == group.id }.type)
        // Every item in the group, not just the group type, must now be horizontal.
        assertEquals(setOf(BookOrientation.HORIZONTAL), saved.arrangement.rows.flatMap { it.groups }.single { it.id == group.id }
            .items.map { (it as ShelfItem.BookPlacement).orientation }.toSet())
    }

    @Test
    fun theShelfsItemsAndDecorationsLieInsideTheScreenAndTheirRow() = runBlocking {
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name("shelf-${UUID.randomUUID()}").build())
        koin(DataStoreManager::class.java).userOnboarded(true)
        koin(LibraryViewPreferencesRepository::class.java).setLibraryView(LibraryView.BOOKSHELF)
        // Here the local ids are the titles unchanged.
        koin(BookRepository::class.java).saveBooks(listOf("Dune", "Emma").map { BookModel().apply { localId = it; name = it; totalPages = 300 } })
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val shelf = { main.currentFragment()?.childFragmentManager?.fragments?.lastOrNull { it.isVisible } as? BookshelfFragment }
        // Only row views are collected, and a missing binding or list gives an empty list.
        val rows = { shelf()?.binding?.recyclerView?.children?.filterIsInstance<ShelfRowView>()?.toList().orEmpty() }
        // The rows are placed for the list's width (not a 400 dp row), so a right-aligned decoration ends inside it.
        val inside = { rows().all { row -> row.itemViews.values.all { it.isLaidOut && it.left >= 0 && it.right <= row.width && it.bottom <= row.height } } }
        // The wait is the assertion: it times out unless a "Replace decoration" view is drawn and
        // every item view lies within its row's width and height.
        waitFor { rows().flatMap { it.itemViews.values }.any { it.contentDescription == "Replace decoration" } && inside() }
    }

    @Test
    fun thePlusMenuAddsASingleBookAndTheFiltersDialogSavesTheShelfFilters() = runBlocking {
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name("shelf-${UUID.randomUUID()}").build())
        koin(DataStoreManager::class.java).userOnboarded(true)
        koin(LibraryViewPreferencesRepository::class.java).setLibraryView(LibraryView.BOOKSHELF)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val shelf = { main.currentFragment()?.childFragmentManager?.fragments?.lastOrNull { it.isVisible } as? BookshelfFragment }
        // No books are saved, so the wait is only for the binding and not for rows.
        waitFor { shelf()?.binding != null }
        val fragment = shelf()!!
        // A free user's pro label (a tap opens the pro offer) says so.
        assertEquals("Get Pro", fragment.binding!!.progressLabel.text.toString())
        val dialogs = fragment.parentFragmentManager
        // "+" opens the add-book menu; "add single book" opens the add-book dialog.
        fragment.binding!!.primaryButton.performClick()
        // The add menu is a PopupWindow, so it is reached through Robolectric's latest popup
        // window.
        shadowOf(main.application).latestPopupWindow.contentView.findViewById<android.view.View>(R.id.add_single_book).performClick()
        waitFor { dialogs.fragments.any { it is AddBookDialogFragment } }
        // The filters dialog stays open (it has a callback) and its save becomes the shelf's filters.
        fragment.binding!!.filterButton.performClick()
        // Waiting until the dialog is resumed ensures its binding is ready before the switch is
        // set.
        waitFor { dialogs.fragments.any { it is BookFiltersDialogFragment && it.isResumed } }
        val filtersDialog = dialogs.fragments.filterIsInstance<BookFiltersDialogFragment>().single()
        filtersDialog.binding.hideFinishedSw.isChecked = true
        filtersDialog.binding.selectBtn.performClick()
        // Saving dismisses the dialog, and its removal means the callback has run.
        waitFor { !filtersDialog.isAdded }
        // Only the first value of the preferences flow is read, which holds the saved filters.
        val filters = koin(ShelfPreferencesRepository::class.java).observe().first().filters
        assertEquals(true, filters.hideFinished)
        assertEquals(false, filters.hideUnstarted)
    }

    /** Clicks the text [label] shown under [root]: the clickable view of the nearest row holding it. */
    private fun tapText(root: android.view.View, label: String) {
        // Returns the view followed by all its descendants, depth first.
        fun all(v: android.view.View): List<android.view.View> = listOf(v) + ((v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())
        waitFor { all(root).any { (it as? android.widget.TextView)?.text?.toString() == label } }
        val text = all(root).first { (it as? android.widget.TextView)?.text?.toString() == label }
        // The row's clickable part may stand beside the text (the picker's item container).
        generateSequence(text) { it.parent as? android.view.View }.firstNotNullOf { row -> all(row).firstOrNull { it.hasOnClickListeners() } }.performClick()
    }

    @Test
    fun theShelfButtonsPickAToReadCollectionForTheWheelShareTheShelfAndStyleAndGrowItWhileEditing() = runBlocking {
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name("shelf-${UUID.randomUUID()}").build())
        koin(DataStoreManager::class.java).userOnboarded(true)
        koin(LibraryViewPreferencesRepository::class.java).setLibraryView(LibraryView.BOOKSHELF)
        // Writes a collection with local id "0" named "To read" straight into Realm, and both
        // books below are put into it.
        Realm.getDefaultInstance().use { realm -> realm.executeTransaction { it.copyToRealmOrUpdate(CollectionModel().apply { localId = "0"; name = "To read" }) } }
        koin(BookRepository::class.java).saveBooks(listOf("Dune", "Emma").map { title ->
            BookModel().apply { localId = title.lowercase(); name = title; totalPages = 300; collectionsId.add("0") }
        })
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val shelf = { main.currentFragment()?.childFragmentManager?.fragments?.lastOrNull { it.isVisible } as? BookshelfFragment }
        waitFor { shelf()?.bookshelfViewModel?.uiStateFlow?.value?.rows?.isNotEmpty() == true }
        val fragment = shelf()!!
        val b = fragment.binding!!
        val viewModel = fragment.bookshelfViewModel
        val dialogs = fragment.parentFragmentManager
        // The wheel waits for a to-read collection: the picker on the collection's button selects one.
        assertEquals(false, b.bottomEndButton.isEnabled)
        // The sort button opens the collection picker, found by the tag "GaldaVanDialogFragment".
        b.sortButton.performClick()
        waitFor { (dialogs.findFragmentByTag("GaldaVanDialogFragment") as? GaldaVanDialogFragment)?.isResumed == true }
        tapText((dialogs.findFragmentByTag("GaldaVanDialogFragment") as GaldaVanDialogFragment).requireView(), "To read")
        // The picked Realm collection becomes the key Collection("0"), and the wheel button is
        // enabled only after that.
        waitFor { viewModel.uiStateFlow.value.collection == ShelfCollectionKey.Collection("0") && b.bottomEndButton.isEnabled }
        assertEquals("To read", b.sortButton.text.toString())
        b.bottomEndButton.performClick()
        waitFor { dialogs.findFragmentByTag("shelf-wheel") is TbrWheelDialogFragment }
        (dialogs.findFragmentByTag("shelf-wheel") as TbrWheelDialogFragment).dismiss()
        // The share popup's image choice exports the shelf and hands the picture to the share sheet.
        b.belowHeaderTabButton4.performClick()
        fragment.sharePopup!!.anchoredPopup.popupWindow.contentView.findViewById<android.view.View>(R.id.shareImage).performClick()
        waitFor { shadowOf(main).peekNextStartedActivity()?.action == android.content.Intent.ACTION_CHOOSER }
        // While editing, the style dialog's choice restyles the session and a new row is added.
        fragment.beginEditing()
        waitFor { viewModel.uiStateFlow.value.isEditing }
        // The row count is taken before the add, so the wait below looks for exactly one more row.
        val rows = viewModel.editSession.value!!.arrangement.rows.size
        b.secondaryButton.performClick()
        waitFor { viewModel.editSession.value!!.arrangement.rows.size == rows + 1 }
        b.editButton.performClick()
        // The style dialog is a plain Dialog, so it is reached through Robolectric's latest
        // dialog.
        val style = org.robolectric.shadows.ShadowDialog.getLatestDialog() as ShelfStyleDialog
        // The label is taken from the string resource, so it matches the shown text.
        tapText(style.window!!.decorView, fragment.getString(R.string.shelf_natural))
        style.findViewById<android.view.View>(R.id.done)!!.performClick()
        // In editing, the chosen style goes into the edit session's library appearance and is not
        // saved directly.
        waitFor { viewModel.editSession.value!!.libraryAppearance.style == com.velrefen.draletra.bookshelf.domain.model.ShelfStyle.NATURAL }
    }
}
