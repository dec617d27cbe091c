/*
 * Drives the bookshelf tab inside a Robolectric-built MainActivity and checks its edit mode end to
 * end: a long press starts editing, books and groups are dropped, decorations are bought, placed,
 * swapped and removed, the style is changed, and editing is left by the arrow or by Back. Each
 * test starts from editingShelf. It points Realm at a fresh, uniquely named database, seeds the
 * diamond balance, onboarding flag, library view and three books through Koin-resolved services,
 * and waits for a row of books. Tests then act on views, drag targets and dialog buttons, and poll
 * with waitFor until the view model's uiStateFlow and editSession, or the arrangement saved in
 * BookshelfRepository, show the effect. Dialogs are read through ShadowDialog.getLatestDialog, so
 * each read returns whatever the click just before it opened.
 */
package com.velrefen.draletra.bookshelf.presentation

import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import bookshelf.commitShelfEdit
import com.twodoor.draletra.R
import com.velrefen.draletra.bookshelf.domain.layout.freeSpaces
import com.velrefen.draletra.bookshelf.domain.model.BookOrientation
import com.velrefen.draletra.bookshelf.domain.model.ShelfCollectionKey
import com.velrefen.draletra.bookshelf.domain.model.ShelfEditCommand
import com.velrefen.draletra.bookshelf.domain.model.ShelfGroupType
import com.velrefen.draletra.bookshelf.domain.model.ShelfItem
import com.velrefen.draletra.bookshelf.domain.repository.BookshelfRepository
import com.velrefen.draletra.bookshelf.presentation.gestures.ShelfDrag
import com.velrefen.draletra.bookshelf.presentation.views.ShelfItemView
import com.velrefen.draletra.bookshelf.presentation.views.ShelfRowView
import com.velrefen.draletra.dataStore.DataStoreManager
import com.velrefen.draletra.library.domain.model.LibraryView
import com.velrefen.draletra.library.domain.repository.LibraryViewPreferencesRepository
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.models.store.StorePrefsModel
import com.velrefen.draletra.repositories.BookRepository
import com.velrefen.draletra.ui.mainActivity.MainActivity
import com.velrefen.draletra.findTabContainer
import com.velrefen.draletra.ui.bookDetails.BookDetailFragment
import com.velrefen.draletra.waitFor
import io.realm.Realm
import io.realm.RealmConfiguration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import java.util.UUID

/** The bookshelf's edit gestures (job 27) on the real tab: a long press opens editing, a dropped book and a bought decoration. */
// A 440 dp list gives the 400 dp row these gestures' free spaces and decorations were measured on (the row follows the list's width).
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.Config(qualifiers = "w440dp")
class ShelfGesturesTest {
    /**
     * Looks a service up in the global Koin context by its Java class, converted to a KClass for
     * Koin's lookup.
     */
    private fun <T : Any> koin(type: Class<T>): T = GlobalContext.get().get(type.kotlin)

    /**
     * Returns null when the current default Realm holds no StorePrefsModel row; use closes the
     * Realm instance afterwards.
     */
    private fun diamonds() = Realm.getDefaultInstance().use { it.where(StorePrefsModel::class.java).findFirst()?.diamonds }

    /** Opens the bookshelf tab on three books and (if [edit]) long-presses a book, which opens the edit session. */
    private fun editingShelf(startDiamonds: Int, edit: Boolean = true): Pair<BookshelfFragment, ShelfRowView> = runBlocking {
        // A random name per call gives each test its own database, so books and balances from
        // earlier tests in the same process are not seen.
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name("gestures-${UUID.randomUUID()}").build())
        // The balance is written before the activity is built, so the shelf and its sheets find it
        // from their first read.
        Realm.getDefaultInstance().use { realm -> realm.executeTransaction { it.copyToRealmOrUpdate(StorePrefsModel(diamonds = startDiamonds)) } }
        koin(DataStoreManager::class.java).userOnboarded(true)
        koin(LibraryViewPreferencesRepository::class.java).setLibraryView(LibraryView.BOOKSHELF)
        // Each book's localId is its lowercased title ("dune", "emma", "ulysses"), and every book
        // gets 300 pages.
        koin(BookRepository::class.java).saveBooks(listOf("Dune", "Emma", "Ulysses").map { title ->
            BookModel().apply { localId = title.lowercase(); name = title; totalPages = 300 }
        })
        // setup() takes the activity through create, start, resume and visible.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // A lambda rather than a value, because the fragment may not exist yet; it returns the
        // last visible child of the current fragment if that child is a BookshelfFragment, and
        // null otherwise.
        val shelf = { main.currentFragment()?.childFragmentManager?.fragments?.lastOrNull { it.isVisible } as? BookshelfFragment }
        // Waits until some row has item views, meaning the shelf has been laid out with content.
        waitFor { shelf()?.binding?.recyclerView?.findRow { it.itemViews.isNotEmpty() } != null }
        val fragment = shelf()!!
        // Also a lambda, so every call searches the RecyclerView's current children; the trailing
        // !! throws if no attached row holds a book.
        val bookRow = { fragment.binding!!.recyclerView.findRow { row -> row.rowUi!!.row.groups.any { g -> g.items.any { it.book != null } } }!! }
        // With edit = false the shelf is returned in normal mode, before any long press.
        if (!edit) return@runBlocking fragment to bookRow()
        bookRow().itemViews.values.first().performLongClick()
        // Both conditions are needed: the view model can report editing before the row view has
        // been rebound with the editing flag.
        waitFor { fragment.bookshelfViewModel.uiStateFlow.value.isEditing && bookRow().rowUi!!.editing }
        fragment to bookRow()
    }

    /**
     * Only attached children are searched, so a row scrolled off screen is not found; null when
     * nothing matches.
     */
    private fun RecyclerView.findRow(match: (ShelfRowView) -> Boolean): ShelfRowView? =
        (0 until childCount).map { getChildAt(it) }.filterIsInstance<ShelfRowView>().firstOrNull(match)

    /**
     * Passes when, after the edit is saved, the dragged book sits in a group whose id differs from
     * its old group and that group holds only that book.
     */
    @Test
    fun aBookDroppedOnFreeShelfSpaceStandsInItsOwnGroupOnceSaved() = runBlocking {
        val (fragment, rowView) = editingShelf(startDiamonds = 0)
        val viewModel = fragment.bookshelfViewModel
        val row = rowView.rowUi!!.row
        val group = row.groups.first { g -> g.items.size > 1 && g.items.all { it.item is ShelfItem.BookPlacement } }
        val book = group.items.first()
        // The arrangement before the drop, kept so the wait below ends only once the drop has
        // changed it.
        val before = viewModel.editSession.value!!.arrangement
        // The drop the row's drag listener hands over: the first book let go in the middle of the row's free space.
        val space = row.freeSpaces(viewModel.layoutConstraints.value.rowWidth, 14.0).maxBy { it.length }
        // The drag carries the book's item id, its source group id, vertical orientation and the
        // book's width; its false flag contrasts with the true flag in the whole-group move at the
        // end of this file.
        val drag = ShelfDrag(book.item.id, group.id, BookOrientation.VERTICAL, 0.0, 0.0, UUID.randomUUID().toString(), false, book.bounds.width)
        // The x centres the book in the free space: for a space from 200 to 320 and a width of 20,
        // (200 + 320 − 20) / 2 = 250, so the book spans 250 to 270; the y sits one unit inside the
        // book's own top edge.
        rowView.onDragTarget(drag, row, (space.start + space.end - book.bounds.width) / 2, book.bounds.y + 1, true, rowView)
        waitFor { viewModel.editSession.value!!.arrangement != before }
        // Only the committed arrangement reaches the repository read below.
        viewModel.commitShelfEdit()
        val saved = koin(BookshelfRepository::class.java).loadCollection(ShelfCollectionKey.AllBooks).arrangement
        // single() throws if the book is found in no group or in more than one, so the check also
        // catches a duplicated book.
        val home = saved.rows.flatMap { it.groups }.single { g -> g.items.any { it.id == book.item.id } }
        assertTrue(home.id != group.id)
        assertEquals(1, home.items.size)
    }

    /**
     * A balance of 1,000 cannot cover the 1,200 price, so the first Buy leaves the balance
     * unchanged; after the balance is raised to 1,500, Buy charges it and leaves 300.
     */
    @Test
    fun aLockedDecorationIsBoughtWithDiamondsOnlyWhenTheBalanceCoversIt() = runBlocking {
        val (fragment, rowView) = editingShelf(startDiamonds = 1000)
        val row = rowView.rowUi!!.row
        // Opens the decoration sheet for the row's first free space, not its widest.
        rowView.onAddDecoration(row.id, row.freeSpaces(fragment.bookshelfViewModel.layoutConstraints.value.rowWidth, 14.0).first())
        // The cast throws if the latest dialog is anything other than the decoration sheet.
        val sheet = ShadowDialog.getLatestDialog() as ShelfDecorationDialog
        val items = sheet.findViewById<RecyclerView>(R.id.items)!!
        // The sheet's adapter fills its list asynchronously, so cards are only clicked once some
        // are attached.
        waitFor { items.childCount > 0 }
        // The first object, the pumpkin, costs 1,200 diamonds: its purchase popup refuses a balance of 1,000.
        items.getChildAt(0).performClick()
        // The popup's Cancel reads its word and closes it.
        val cancelled = ShadowDialog.getLatestDialog() as ShelfDecorationPurchaseDialog
        assertEquals("Cancel", (cancelled.binding.cancel as android.widget.TextView).text.toString())
        cancelled.binding.cancel.performClick()
        assertTrue(!cancelled.isShowing)
        // Tapping the card again opens a new purchase popup, and that popup is the one the next
        // getLatestDialog returns.
        items.getChildAt(0).performClick()
        val purchase = ShadowDialog.getLatestDialog() as ShelfDecorationPurchaseDialog
        assertEquals("Buy", purchase.binding.buy.text.toString())
        // The popup asks its question, and its price stands beside the word Price.
        assertEquals(fragment.getString(R.string.shelf_decoration_purchase_question), purchase.binding.body.text.toString())
        val priceRow = purchase.binding.price.parent as android.view.ViewGroup
        // The price row's children are read in order as three texts, with the price shown using a
        // thousands separator.
        assertEquals(listOf("Price", "1,200", "diamonds"), (0 until priceRow.childCount).map { (priceRow.getChildAt(it) as android.widget.TextView).text.toString() })
        // The art loaded into the popup and the cards keeps their size: Buy and each card's name stay in sight.
        waitFor { (purchase.binding.artwork as android.widget.ImageView).drawable is android.graphics.drawable.BitmapDrawable && !purchase.binding.buy.isLayoutRequested }
        assertTrue(purchase.binding.buy.y >= 0 && items.getChildAt(0).findViewById<View>(R.id.name).bottom <= items.getChildAt(0).height)
        purchase.binding.buy.performClick()
        // A refused purchase is seen only as the body text changing to mention the price, which is
        // why the wait looks for "1,200".
        waitFor { purchase.binding.body.text.contains("1,200") }
        assertEquals(1000, diamonds())
        // The balance is raised in Realm while the popup stays open; the next Buy is expected to
        // read this new value.
        Realm.getDefaultInstance().use { realm -> realm.executeTransaction { it.copyToRealmOrUpdate(StorePrefsModel(diamonds = 1500)) } }
        purchase.binding.buy.performClick()
        waitFor { !purchase.isShowing }
        // 1,500 − 1,200 = 300.
        assertEquals(300, diamonds())
        // After the purchase, the sheet's own option for the pumpkin reports it as unlocked.
        assertTrue(sheet.options.first { it.decoration.id == "pumpkin" }.unlocked)
    }

    /**
     * NATIVE graphics mode makes Robolectric draw real pixels, which the bitmap checks need.
     */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    fun anOwnedDecorationTappedInThePickerStandsOnTheRow() = runBlocking {
        val (fragment, rowView) = editingShelf(startDiamonds = 0)
        val viewModel = fragment.bookshelfViewModel
        val row = rowView.rowUi!!.row
        rowView.onAddDecoration(row.id, row.freeSpaces(viewModel.layoutConstraints.value.rowWidth, 14.0).maxBy { it.length })
        val sheet = ShadowDialog.getLatestDialog() as ShelfDecorationDialog
        val items = sheet.findViewById<RecyclerView>(R.id.items)!!
        waitFor { items.childCount > 0 }
        // The vase costs nothing: it is listed as owned and a tap puts it on the row.
        val at = sheet.options.filter { it.decoration.category == sheet.selectedCategory }.indexOfFirst { it.decoration.id == "vase" }
        // Off-screen positions have no view holder, so the list is scrolled to the vase and the
        // holder is awaited.
        items.scrollToPosition(at)
        waitFor { items.findViewHolderForAdapterPosition(at) != null }
        val vase = items.findViewHolderForAdapterPosition(at)!!.itemView
        assertEquals("Vase, " + fragment.getString(R.string.shelf_owned), vase.contentDescription)
        vase.performClick()
        // Passes once any group of this row in the edit session holds a decoration placement of
        // the vase.
        waitFor { viewModel.editSession.value!!.arrangement.rows.single { it.id == row.id }.groups
            .any { g -> g.items.any { (it as? ShelfItem.DecorationPlacement)?.decorationId == "vase" } } }
        assertTrue(!sheet.isShowing)
        // The row draws the vase from its art, which decodes as a bitmap.
        waitFor { fragment.binding!!.recyclerView.findRow { r -> r.itemViews.values.any { v ->
            (v.item?.item as? ShelfItem.DecorationPlacement)?.decorationId == "vase" && v.artworkBitmap != null } } != null }
    }

    /**
     * Reads the art of all 24 decorations across the Objects and Plants tabs, requires 24 distinct
     * colours, then places the vase and requires the row's drawing to match the vase's card
     * colour.
     */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    fun eachDecorationsArtIsItsOwnColourOnTheSheetAndOnTheRowAndTheBalanceSaysDiamonds() = runBlocking {
        val (fragment, rowView) = editingShelf(startDiamonds = 50)
        val row = rowView.rowUi!!.row
        rowView.onAddDecoration(row.id, row.freeSpaces(fragment.bookshelfViewModel.layoutConstraints.value.rowWidth, 14.0).maxBy { it.length })
        val sheet = ShadowDialog.getLatestDialog() as ShelfDecorationDialog
        val items = sheet.findViewById<RecyclerView>(R.id.items)!!
        val balance = sheet.findViewById<android.widget.TextView>(R.id.diamondBalance)!!
        waitFor { balance.text.isNotEmpty() }
        // With 50 diamonds, the balance is expected to read "50 diamonds".
        assertEquals("50 diamonds", balance.text.toString())
        // Each card's art is one solid colour of its own (the colour of its first opaque pixel).
        val colour = { art: android.graphics.Bitmap -> IntArray(art.width * art.height).also { art.getPixels(it, 0, art.width, 0, 0, art.width, art.height) }.first { it ushr 24 == 0xFF } }
        val colours = mutableMapOf<String, Int>()
        // Clicking a tab changes selectedCategory, so the options shown are recomputed for each
        // tab.
        for (tab in listOf(R.id.objectsTab, R.id.plantsTab)) {
            sheet.findViewById<View>(tab)!!.performClick()
            val shown = sheet.options.filter { it.decoration.category == sheet.selectedCategory }
            shown.forEachIndexed { at, option ->
                val art = { items.findViewHolderForAdapterPosition(at)?.itemView?.findViewById<ShelfItemView>(R.id.artwork)
                    ?.takeIf { (it.item?.item as? ShelfItem.DecorationPlacement)?.decorationId == option.decoration.id }?.artworkBitmap }
                // The scroll is repeated on each poll until the wanted card is bound.
                waitFor { items.scrollToPosition(at); art() != null }
                colours[option.decoration.id] = colour(art()!!)
            }
        }
        assertEquals(24, colours.size)
        // A set of 24 colours means no two decorations share one.
        assertEquals(24, colours.values.toSet().size)
        // The vase placed on the row wears the vase's colour.
        sheet.findViewById<View>(R.id.objectsTab)!!.performClick()
        val at = sheet.options.filter { it.decoration.category == sheet.selectedCategory }.indexOfFirst { it.decoration.id == "vase" }
        // The card is accepted only once its description starts with "Vase", since after the tab
        // switch the holder at that position may still show a card from the other tab.
        val card = { items.findViewHolderForAdapterPosition(at)?.itemView?.takeIf { it.contentDescription?.startsWith("Vase") == true } }
        waitFor { items.scrollToPosition(at); card() != null }
        card()!!.performClick()
        // Searches every attached row, not only the row the sheet was opened for.
        val placed = { fragment.binding!!.recyclerView.let { rv -> (0 until rv.childCount).map { rv.getChildAt(it) } }.filterIsInstance<ShelfRowView>()
            .flatMap { it.itemViews.values }.firstOrNull { (it.item?.item as? ShelfItem.DecorationPlacement)?.decorationId == "vase" }?.artworkBitmap }
        waitFor { placed() != null }
        assertEquals(colours["vase"], colour(placed()!!))
    }

    /** Puts a vase at the start of the row's widest free space and waits until the row draws it. */
    private fun placedVase(fragment: BookshelfFragment, rowView: ShelfRowView): ShelfRowView {
        val row = rowView.rowUi!!.row
        val space = row.freeSpaces(fragment.bookshelfViewModel.layoutConstraints.value.rowWidth, 14.0).maxBy { it.length }
        fragment.bookshelfViewModel.applyEdit(ShelfEditCommand.AddDecoration(row.id, "vase-group", "vase-item", "vase", space.start))
        // The row view keys its item views by item id, so the vase counts as drawn once
        // "vase-item" appears among them.
        waitFor { fragment.binding!!.recyclerView.findRow { it.itemViews.containsKey("vase-item") } != null }
        return fragment.binding!!.recyclerView.findRow { it.itemViews.containsKey("vase-item") }!!
    }

    /**
     * Returns null once the vase group has left the edit session, and throws if two groups carry
     * that id.
     */
    private fun vaseGroup(fragment: BookshelfFragment) =
        fragment.bookshelfViewModel.editSession.value!!.arrangement.rows.flatMap { it.groups }.singleOrNull { it.id == "vase-group" }

    @Test
    fun aPlacedDecorationsRemoveButtonTakesItOffTheShelf() = runBlocking {
        val (fragment, rowView) = editingShelf(startDiamonds = 0)
        val row = placedVase(fragment, rowView)
        val vase = row.itemViews.getValue("vase-item")
        // Waits for layout to finish and for at least one remove button, so the positions compared
        // below are final.
        waitFor { !row.isLayoutRequested && (0 until row.childCount).any { row.getChildAt(it).contentDescription == "Remove decoration" } }
        // The remove button that stands over the vase (the shelf may hold other decorations).
        (0 until row.childCount).map { row.getChildAt(it) }.filter { it.contentDescription == "Remove decoration" }
            .minBy { Math.abs(it.x + it.width / 2 - vase.x - vase.width / 2) }.performClick()
        waitFor { vaseGroup(fragment) == null }
    }

    /**
     * Tapping a placed vase opens the picker for it; choosing the candle must swap the decoration
     * inside the same group and keep the group's offset.
     */
    @Test
    fun aDecorationChosenForAPlacedOneStandsInItsPlace() = runBlocking {
        val (fragment, rowView) = editingShelf(startDiamonds = 0)
        val row = placedVase(fragment, rowView)
        val before = vaseGroup(fragment)!!.offset
        row.itemViews.getValue("vase-item").performClick()
        val sheet = ShadowDialog.getLatestDialog() as ShelfDecorationDialog
        val items = sheet.findViewById<RecyclerView>(R.id.items)!!
        val at = sheet.options.filter { it.decoration.category == sheet.selectedCategory }.indexOfFirst { it.decoration.id == "candle" }
        waitFor { items.scrollToPosition(at); items.findViewHolderForAdapterPosition(at) != null }
        items.findViewHolderForAdapterPosition(at)!!.itemView.performClick()
        // single() also requires that the group still holds exactly one item.
        waitFor { (vaseGroup(fragment)!!.items.single() as ShelfItem.DecorationPlacement).decorationId == "candle" }
        // A delta of 0.0 demands the offset be exactly unchanged.
        assertEquals(before, vaseGroup(fragment)!!.offset, 0.0)
    }

    @Test
    fun theShelfTakesTheRoomBetweenTheHeaderAndTheBottomBar() {
        // Runs outside edit mode and without runBlocking, and checks only layout positions.
        val b = editingShelf(startDiamonds = 0, edit = false).first.binding!!
        assertTrue(b.recyclerView.top >= b.sortButton.bottom && b.recyclerView.bottom <= b.primaryButton.top)
        assertEquals(b.recyclerView.height, b.backdropView.height)
    }

    /**
     * The loop runs twice, each time adding a row and then leaving: first by the arrow, which must
     * discard the edit, then by Back, which must save it; so the saved row count ends exactly one
     * higher.
     */
    @Test
    fun theEditBarsArrowDropsTheEditsAndBackKeepsThem() = runBlocking {
        val (fragment, _) = editingShelf(startDiamonds = 0)
        val viewModel = fragment.bookshelfViewModel
        // Wrapped in runBlocking because it is also called inside waitFor's plain condition
        // lambda; it reloads the saved arrangement on each call.
        val savedRows = { runBlocking { koin(BookshelfRepository::class.java).loadCollection(ShelfCollectionKey.AllBooks).arrangement.rows.size } }
        val rows = savedRows()
        for (exit in listOf({ fragment.binding!!.btnBackBookshelf.performClick() }, { fragment.requireActivity().onBackPressedDispatcher.onBackPressed() })) {
            // The first round is already editing from editingShelf, and the second round has to
            // reopen editing after the first exit.
            if (!viewModel.uiStateFlow.value.isEditing) fragment.beginEditing()
            waitFor { viewModel.uiStateFlow.value.isEditing && fragment.binding!!.btnBackBookshelf.isVisible }
            fragment.binding!!.secondaryButton.performClick()
            // Compared with a fresh read of the saved rows, so it waits for the unsaved new row
            // rather than for a fixed count.
            waitFor { viewModel.editSession.value?.arrangement?.rows?.size == savedRows() + 1 }
            exit()
            waitFor { !viewModel.uiStateFlow.value.isEditing }
        }
        // With N saved rows at the start, the arrow round leaves N and the Back round saves N + 1.
        assertEquals(rows + 1, savedRows())
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    fun aStyleChosenInTheStyleSheetRestylesTheBackdropAndTheButtons() = runBlocking {
        val (fragment, _) = editingShelf(startDiamonds = 0)
        val b = fragment.binding!!
        b.editButton.performClick()
        val sheet = ShadowDialog.getLatestDialog() as ShelfStyleDialog
        val options = sheet.findViewById<android.view.ViewGroup>(R.id.options)!!
        (0 until options.childCount).map { options.getChildAt(it) }
            .first { it.findViewById<android.widget.TextView>(R.id.label).text == "White" }.performClick()
        sheet.findViewById<View>(R.id.done)!!.performClick()
        // The expected button tint is the WHITE shelf colour taken from the palette built for the
        // fragment's theme.
        val white = com.velrefen.draletra.bookshelf.rendering.ShelfPalette.fromTheme(fragment.requireContext())
            .shelfFor(com.velrefen.draletra.bookshelf.domain.model.ShelfStyle.WHITE)
        waitFor { b.primaryButton.backgroundTintList?.defaultColor == white }
        // The backdrop is drawn in the White style's light wall, not the default purple.
        val wall = android.graphics.Bitmap.createBitmap(b.backdropView.width, b.backdropView.height, android.graphics.Bitmap.Config.ARGB_8888)
        b.backdropView.draw(android.graphics.Canvas(wall))
        // The pixel sampled is at the horizontal middle, two pixels above the bottom edge.
        val pixel = wall.getPixel(wall.width / 2, wall.height - 2)
        // Every channel above 180 marks a light colour.
        assertTrue(listOf(android.graphics.Color.red(pixel), android.graphics.Color.green(pixel), android.graphics.Color.blue(pixel)).all { it > 180 })
    }

    @Test
    fun theEditBarsControlsShowOnlyWhileEditing() = runBlocking {
        val (fragment, _) = editingShelf(startDiamonds = 0)
        val b = fragment.binding!!
        // A lambda, so each call reads the current visibility of the three controls.
        val controls = { listOf(b.editButton, b.bottomStartButton, b.secondaryButton).map { it.isVisible } }
        assertEquals(listOf(true, true, true), controls())
        // "Get Pro" is off while editing and back for the free user once editing ends.
        assertTrue(!b.progressLabel.isVisible)
        // Back on the shelf ends editing, after which the three controls hide and the progress
        // label shows again.
        fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
        waitFor { !fragment.bookshelfViewModel.uiStateFlow.value.isEditing && !b.btnBackBookshelf.isVisible }
        assertEquals(listOf(false, false, false), controls())
        waitFor { b.progressLabel.isVisible }
    }

    @Test
    fun theEditHandlesEachShowTheirOwnWordOverTheWholeHandle() = runBlocking {
        val (_, rowView) = editingShelf(startDiamonds = 0)
        // The handles are the row's AppCompatImageButton children, found by their content
        // descriptions below.
        val handles = (0 until rowView.childCount).map { rowView.getChildAt(it) }.filterIsInstance<androidx.appcompat.widget.AppCompatImageButton>()
        val add = handles.first { it.contentDescription == "Add decoration" }
        val edit = handles.first { it.contentDescription.startsWith("Edit ") }
        // Each face is its own picture of its word, drawn over the handle's 40 dp, not shrunk into its 16 dp padding box.
        val word = { h: android.widget.ImageView -> (h.drawable as android.graphics.drawable.InsetDrawable).drawable as android.graphics.drawable.BitmapDrawable }
        assertTrue(!word(add).bitmap.sameAs(word(edit).bitmap))
        // A bitmap bounds width equal to the button's width means the word is drawn across the
        // whole handle.
        for (h in listOf(add, edit)) assertEquals(h.width, word(h).bounds.width())
    }

    @Test
    fun aDiscardedEditIsNotResumedByTheNextLongPress() = runBlocking {
        val (fragment, _) = editingShelf(startDiamonds = 0)
        val viewModel = fragment.bookshelfViewModel
        val rows = viewModel.editSession.value!!.arrangement.rows.size
        // The secondary button adds a row to the edit session.
        fragment.binding!!.secondaryButton.performClick()
        waitFor { viewModel.editSession.value?.arrangement?.rows?.size == rows + 1 }
        // The arrow discards the edit; reopening editing must then start again from the saved
        // rows.
        fragment.binding!!.btnBackBookshelf.performClick()
        waitFor { !viewModel.uiStateFlow.value.isEditing }
        fragment.beginEditing()
        waitFor { viewModel.uiStateFlow.value.isEditing }
        assertEquals(rows, viewModel.editSession.value!!.arrangement.rows.size)
    }

    @Test
    fun backInAnotherTabLeavesTheEditAndEndsItBackOnTheShelf() = runBlocking {
        val (fragment, _) = editingShelf(startDiamonds = 0)
        val nav = fragment.requireActivity().findViewById<com.google.android.material.bottomnavigation.BottomNavigationView>(R.id.bottomNavigation)
        val home = nav.selectedItemId
        // Switching to the Goals tab pauses the shelf fragment, and Back is pressed while that
        // other tab is showing.
        nav.selectedItemId = R.id.goals_menu_item
        waitFor { !fragment.isResumed }
        fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
        // Lets two seconds of real time pass, so any delayed handling of that Back has run before
        // returning to the shelf.
        val settled = System.currentTimeMillis() + 2_000
        waitFor { System.currentTimeMillis() > settled }
        nav.selectedItemId = home
        waitFor { fragment.isResumed }
        // The edit must have survived the Back pressed in the other tab, and a Back on the shelf
        // must then end it.
        assertTrue(fragment.bookshelfViewModel.uiStateFlow.value.isEditing)
        fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
        waitFor { !fragment.bookshelfViewModel.uiStateFlow.value.isEditing }
    }

    /**
     * Outside edit mode, tapping a book opens BookDetailFragment in the tab's container, with the
     * book's id passed as "BOOK_ID".
     */
    @Test
    fun aTappedBookOpensItsDetailsInTheTab() = runBlocking {
        val (fragment, rowView) = editingShelf(startDiamonds = 0, edit = false)
        val book = rowView.rowUi!!.row.groups.flatMap { it.items }.first { it.book != null }
        rowView.itemViews.getValue(book.item.id).performClick()
        val tab = fragment.findTabContainer().childFragmentManager
        waitFor { tab.fragments.any { it is BookDetailFragment && it.isVisible } }
        // The argument is the BookModel's id, which the test compares separately from the
        // placement's item id used to find the view.
        assertEquals(book.book!!.id, tab.fragments.filterIsInstance<BookDetailFragment>().single().requireArguments().getString("BOOK_ID"))
    }

    @Test
    fun theShelfsProButtonShowsAFreeUserThePaywall() {
        val (fragment, _) = editingShelf(startDiamonds = 0, edit = false)
        fragment.binding!!.progressLabel.performClick()
        // Either of the two pro dialog fragments counts as the paywall.
        waitFor { fragment.childFragmentManager.fragments.any { it is com.velrefen.draletra.ui.pro.ProDialogFragment || it is com.velrefen.draletra.ui.pro.LongProDialogFragment } }
    }

    /**
     * The group's menu first lays the group down as a horizontal stack and closes; then Move marks
     * the group so the row drags it as a whole, and a drop at the start of the widest free space
     * sets the group's offset there.
     */
    @Test
    fun theGroupMenuLaysTheGroupDownAndPicksItForAMove() = runBlocking {
        val (fragment, rowView) = editingShelf(startDiamonds = 0)
        val viewModel = fragment.bookshelfViewModel
        val group = rowView.rowUi!!.row.groups.first { g -> g.items.size > 1 && g.items.all { it.item is ShelfItem.BookPlacement } }
        // The "more" button's description is built from the title of the group's first visible
        // book, so that title is read first.
        val title = group.items.first { it.visible }.book!!.title
        // The group's "more" button (shown in edit mode) opens its menu.
        (0 until rowView.childCount).map { rowView.getChildAt(it) }
            .single { it.contentDescription == fragment.getString(R.string.shelf_edit_book, title) }.performClick()
        val menu = ShadowDialog.getLatestDialog() as ShelfGroupMenuDialog
        val horizontal = menu.findViewById<View>(R.id.horizontal)!!
        // The horizontal option is clicked only once it becomes enabled.
        waitFor { horizontal.isEnabled }
        horizontal.performClick()
        waitFor { viewModel.editSession.value!!.arrangement.rows.flatMap { it.groups }.single { it.id == group.id }.type == ShelfGroupType.HORIZONTAL_STACK }
        assertTrue(!menu.isShowing)
        // "Move" picks the group: the row now drags it whole.
        (0 until rowView.childCount).map { rowView.getChildAt(it) }
            .single { it.contentDescription == fragment.getString(R.string.shelf_edit_book, title) }.performClick()
        (ShadowDialog.getLatestDialog() as ShelfGroupMenuDialog).findViewById<View>(R.id.move)!!.performClick()
        // groupToMove on the row is expected to return the picked group's id.
        assertEquals(group.id, rowView.groupToMove())
        // The picked group, dragged whole, is let go at the start of the row's widest free space.
        val row = rowView.rowUi!!.row
        val moving = row.groups.single { it.id == group.id }
        val space = row.freeSpaces(viewModel.layoutConstraints.value.rowWidth, 14.0).maxBy { it.length }
        // This drag carries no orientation and the true flag, and the group's full width.
        val drag = ShelfDrag(moving.items.first().item.id, group.id, null, 0.0, 0.0, UUID.randomUUID().toString(), true, moving.bounds.width)
        rowView.onDragTarget(drag, row, space.start, moving.bounds.y + 1, true, rowView)
        // Passes when the group's offset in the edit session equals the space's start exactly.
        waitFor { viewModel.editSession.value!!.arrangement.rows.flatMap { it.groups }.single { it.id == group.id }.offset == space.start }
    }
}
