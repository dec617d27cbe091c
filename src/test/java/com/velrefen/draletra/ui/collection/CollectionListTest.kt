/*
 * Exercises the collections feature three ways: through a running MainActivity, by tapping real
 * views and polling with idleUntil until the asynchronous list, detail and dialog fragments
 * settle; through the list and detail adapters alone, creating and binding one view holder in a
 * themed context; and through CollectionRepository and the fetch use case on a StoreFixture. Each
 * flow test that touches Realm first points it at a freshly named database so no collections carry
 * over from another test.
 */
package com.velrefen.draletra.ui.collection

import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import com.twodoor.draletra.R
import com.velrefen.draletra.StoreFixture
import com.velrefen.draletra.dataStore.DataStoreManager
import com.velrefen.draletra.idleUntil
import com.velrefen.draletra.shownInTab
import com.velrefen.draletra.tapWithFinger
import com.velrefen.draletra.ui.collection.collectionDetail.CollectionDetailAdapter
import com.velrefen.draletra.ui.collection.collectionDetail.CollectionDetailFragment
import com.velrefen.draletra.ui.collection.galdaVan.GaldaVanDialogFragment
import android.view.ContextThemeWrapper
import android.widget.FrameLayout
import androidx.test.core.app.ApplicationProvider
import com.velrefen.draletra.ui.collection.adapter.CollectionListRVAdapter
import com.velrefen.draletra.ui.collection.models.CollectionsUserEvents
import com.velrefen.draletra.ui.main.carousel.MainCarouselFragment
import com.velrefen.draletra.ui.mainActivity.MainActivity
import io.realm.Realm
import io.realm.RealmConfiguration
import java.util.UUID
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog
import com.velrefen.draletra.helpers.connection.NetworkConnectionManager
import com.velrefen.draletra.models.CollectionModel
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.repositories.CollectionRepository
import com.velrefen.draletra.ui.bookDetails.models.CollectionData
import com.velrefen.draletra.ui.bookDetails.usecase.AddBookToCollectionUseCase
import com.velrefen.draletra.ui.main.carousel.usecase.BookDoNotFinishUseCase
import com.velrefen.draletra.ui.collection.usecase.FetchCollectionListUseCase
import io.realm.RealmList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import android.graphics.drawable.ShapeDrawable
import org.robolectric.RobolectricTestRunner

/** Job 13: the collections screen from the carousel (create, search, rename, delete) and its list, built by its use case on the real repositories. */
@RunWith(RobolectricTestRunner::class)
class CollectionListTest {

    @Test
    fun aCollectionCreatedFromTheCarouselIsFoundBySearchRenamedAndDeleted() {
        // A random database name means the only collections are the ones this run makes.
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name("collections-${UUID.randomUUID()}").build())
        // Marked as onboarded before the activity starts, since the test then waits for the
        // carousel tab.
        runBlocking { GlobalContext.get().get<DataStoreManager>().userOnboarded(true) }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idleUntil { main.shownInTab() is MainCarouselFragment }
        (main.shownInTab() as MainCarouselFragment).binding!!.collectionsView.performClick()
        // A non-null adapter means the list fragment has built its rows, so its binding can be
        // read.
        idleUntil { (main.shownInTab() as? CollectionListFragment)?.adapter != null }
        // Outside selection mode no delete label shows, and a finger on the back control leaves the list.
        (main.shownInTab() as CollectionListFragment).binding.run { assertEquals(View.GONE, deleteCollectionsTv.visibility); main.tapWithFinger(topBarBackArea) }
        // Leaving and reopening the list checks the back control, then starts the create flow from
        // a freshly opened screen.
        idleUntil { main.shownInTab() is MainCarouselFragment }
        (main.shownInTab() as MainCarouselFragment).binding!!.collectionsView.performClick()
        idleUntil { (main.shownInTab() as? CollectionListFragment)?.adapter != null }
        val screen = main.shownInTab() as CollectionListFragment
        // Re-reads the adapter on each call, so every wait below sees the list as it is at that
        // moment.
        val names = { screen.adapter!!.getItems().map { it.collectionModel.name } }
        // single() fails if the manager holds no AddCollectionDialog or more than one, so each
        // rename or create must open exactly one.
        fun named(dialogs: FragmentManager, name: String) {
            val dialog = dialogs.fragments.filterIsInstance<AddCollectionDialog>().single()
            dialog.binding.personName.setText(name)
            dialog.binding.confirmButton.performClick()
        }

        screen.binding.addCollectionBtn.performClick()
        idleUntil { screen.childFragmentManager.fragments.any { it is AddCollectionDialog } }
        named(screen.childFragmentManager, "Classics")
        idleUntil { "Classics" in names() }
        // Taken after the new collection shows, as the reference count for the cleared search.
        val all = names()

        // The search finds the new collection; a cleared search shows them all again.
        screen.binding.searchInput.setText("clas")
        // The lower-case fragment clas must match Classics and nothing else.
        idleUntil { names() == listOf("Classics") }
        screen.binding.searchInput.setText("")
        idleUntil { names().size == all.size - 1 }

        // Its detail screen renames it; back on the list, the new name shows.
        val list = screen.binding.collectionsRv
        // MeasureSpec 0 is UNSPECIFIED with size 0; measuring and laying out makes the
        // RecyclerView create its row views, without which findViewHolderForAdapterPosition
        // returns null.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        // indexOfFirst gives -1 if Classics is missing, which makes the holder lookup null and the
        // !! throw.
        list.findViewHolderForAdapterPosition(screen.adapter!!.getItems().indexOfFirst { it.collectionModel.name == "Classics" })!!.itemView.performClick()
        // Its controls answer once it has read its books off the main thread (launchDataLoad sets their listeners after).
        idleUntil { (main.shownInTab() as? CollectionDetailFragment)?._binding?.editNameImg?.hasOnClickListeners() == true }
        val detail = main.shownInTab() as CollectionDetailFragment
        // Edit mode first, so the rename icon is shown and clickable; the second editBtn click
        // below leaves edit mode before going back.
        detail.binding.editBtn.performClick()
        detail.binding.editNameImg.performClick()
        idleUntil { detail.childFragmentManager.fragments.any { it is AddCollectionDialog } }
        named(detail.childFragmentManager, "Old Classics")
        detail.binding.editBtn.performClick()
        detail.binding.backBtn.performClick()
        // Both conditions together: the list fragment is back in the tab and it has re-read the
        // renamed collection.
        idleUntil { main.shownInTab() is CollectionListFragment && "Old Classics" in names() }

        // Selected and deleted, it leaves the list.
        screen.binding.editDoneTv.performClick()
        // Select mode is on only once every item has been rebound with isEditMode set.
        idleUntil { screen.adapter!!.getItems().all { it.isEditMode } }
        // Laid out again so the rebound rows exist as views before one is looked up.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        val row = list.findViewHolderForAdapterPosition(names().indexOf("Old Classics"))!!.itemView
        row.findViewById<View>(R.id.bookSelectedView).performClick()
        idleUntil { screen.adapter!!.getItems().any { it.isSelected } }
        screen.binding.deleteCollectionsTv.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleUntil { "Old Classics" !in names() }
    }

    /** The add and edit forms' collection picker fills its one list, the first commit's collections_rv, and submits the ticked collection. */
    @Test
    fun theCollectionPickerFillsItsOneListAndSubmitsTheTickedCollection() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
            .apply { setTheme(R.style.Theme_Draletra) }
        var submitted: List<CollectionModel>? = null
        // MULTIPLE style with two collections: position 0 is Summer, position 1 is Winter.
        val picker = GaldaVanDialogFragment(GaldaVanDialogFragment.PickerStyle.MULTIPLE,
            listOf(CollectionModel().apply { localId = "c1"; name = "Summer" }, CollectionModel().apply { localId = "c2"; name = "Winter" }))
            .apply { setSubmitListener { submitted = it } }
        picker.show(activity.supportFragmentManager, null)
        idleUntil { picker.view != null }
        val list = picker.binding.collectionsRv
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        // Ticks Winter through its itemContainer, the row part that takes the tap.
        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.itemContainer).performClick()
        picker.binding.submitBtn.performClick()
        // Only the ticked collection is submitted; Summer was never touched.
        assertEquals(listOf("Winter"), submitted?.map { it.name })
    }

    @Test
    fun inSelectModeAReusedCardOpensNoCollection() {
        val events = mutableListOf<CollectionsUserEvents>()
        // The first lambda compares items for the list differ; the second collects every user
        // event the card sends.
        val adapter = CollectionListRVAdapter({ a, b -> a == b }) { events += it }
        val context = ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.Theme_Draletra)
        val card = adapter.createItemViewHolder(FrameLayout(context), 0)
        fun shown(name: String, selectMode: Boolean) =
            card.bind(0, CollectionData.Collection(CollectionModel().apply { localId = name; this.name = name }, emptyList(), 0, true, selectMode))
        shown("Moorland Stories", selectMode = false)
        // The card is reused for another collection once the list is in select mode.
        shown("Rainy Sundays", selectMode = true)
        card.itemView.performClick()
        // No event at all, so the tap neither opens the collection nor sends anything else.
        assertEquals(emptyList<CollectionsUserEvents>(), events)
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    fun inSelectModeThePickedCollectionsIconDiffersFromTheOthers() {
        // A selected and an unselected collection showed the same grey circle.
        val context = ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.Theme_Draletra)
        val adapter = CollectionListRVAdapter({ a, b -> a == b }) { }
        fun icon(selected: Boolean) = adapter.createItemViewHolder(FrameLayout(context), 0).apply {
            bind(0, CollectionData.Collection(CollectionModel().apply { localId = "c1"; name = "Summer" }, emptyList(), 0, true, true, selected))
        }.binding.bookSelectedView.drawable as android.graphics.drawable.BitmapDrawable
        // The icons are worded pills (Select, Selected); their fill, left of the word, differs.
        fun fill(selected: Boolean) = icon(selected).bitmap.let { it.getPixel(it.height / 6, it.height / 2) }
        org.junit.Assert.assertNotEquals(fill(false), fill(true))
    }

    @Test
    fun aTouchOnAFinishedBooksCardStarsLeavesItsRating() {
        val context = ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.Theme_Draletra)
        // Both callbacks are no-ops; only the card's rating display is under test.
        val card = CollectionDetailAdapter<BookModel>({}, {}).createItemViewHolder(FrameLayout(context), 0)
        card.bind(0, BookModel().apply { localId = "dawn"; name = "Dawn"; isBookFinsihed = true; ratingFloat = 3f })
        val stars = card.binding.ratingBar
        // Exactly 720 wide with free height, so the rating bar gets a real width for the touch
        // position.
        card.itemView.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        card.itemView.layout(0, 0, 720, card.itemView.measuredHeight)
        // A finger on the second star made the card read 2 while the book stays rated 3.
        stars.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, stars.width * 0.3f, stars.height / 2f, 0))
        assertEquals(3f, stars.rating)
    }

    @Test
    fun allBooksComesFirstThenEachCollectionWithItsBooksAndOnlyOwnCollectionsAreRemovable() = runBlocking {
        // The fixture supplies the app context, the coroutine context used as now, the book store
        // and the subscription state.
        val fx = StoreFixture()
        val collections = CollectionRepository(CoroutineScope(fx.now), fx.now, NetworkConnectionManager(fx.app), fx.subscription)
        collections.syncCollections()
        collections.saveCollection(CollectionModel().apply { localId = "c1"; name = "Summer" })
        fx.books.saveBooks(listOf(
            BookModel().apply { localId = "b1"; name = "Dune"; collectionsId = RealmList("c1") },
            BookModel().apply { localId = "b2"; name = "Emma" },
        ))
        // Passed by position: reading, finished, to-read, want-to-read and did-not-finish names,
        // which the built list uses for its base collections.
        val names = CollectionData.Names("Reading", "Finished", "To Read", "Want to read", "Did not finish")

        // All books names the leading entry that counts every stored book.
        val list = FetchCollectionListUseCase(collections, fx.books).fetchCollectionList(names, "All books")

        // The base collections come in To Read, Reading, Finished order, not the order they are
        // passed in, and the user's own Summer comes last.
        assertEquals(listOf("All books", "To Read", "Reading", "Finished", "Summer"), list.map { it.collectionModel.name })
        // Counts both saved books, whatever collections they are in.
        assertEquals(2, list.first().bookCount)
        // Only Dune lists c1 among its collection ids, so Summer holds one book.
        assertEquals(listOf("Dune"), list.last().books.map { it.name })
        // The base collections and the all-books entry can't be removed; the user's own can.
        assertEquals(listOf(false, false, false, false, true), list.map { it.isRemovable })
        // The detail screen's rule (its rename icon) agrees: the built-in collections can't be deleted.
        assertEquals(listOf(false, false, false, true), list.drop(1).map { it.collectionModel.canBeDeleted(fx.app) })
    }

    @Test
    fun aBookPutInDidNotFinishAndResumedIsStoredInOneStateCollectionAndKeepsItsOwn() = runBlocking {
        val fx = StoreFixture()
        val collections = CollectionRepository(CoroutineScope(fx.now), fx.now, NetworkConnectionManager(fx.app), fx.subscription)
        collections.syncCollections()
        // Saved in the collections with ids 0, 1 and c1, a quarter read.
        val book = BookModel().apply { localId = "b1"; name = "Fennel Ward"; totalPages = 100; currentPage = 25; collectionsId = RealmList("0", "1", "c1") }
        fx.books.saveBooks(listOf(book))
        val names = CollectionData.Names("Reading", "Finished", "To Read", "Want to read", "Did not finish")
        val toggle = app.ixdarix.ToggleDoNotFinish(book, BookDoNotFinishUseCase(AddBookToCollectionUseCase(collections, fx.books, fx.now), fx.now), names)
        // Reads the stored book afresh each time and closes the Realm instance after the read.
        fun stored() = Realm.getDefaultInstance().use { it.where(BookModel::class.java).equalTo("localId", "b1").findFirst()!!.collectionsId.toList() }

        // The book stayed in To Read and Reading, and once resumed in Did not finish, and the move was not saved.
        toggle.run()
        // Traced: from 0, 1, c1, one toggle leaves the own c1 first and replaces both state ids by
        // the single id 3.
        assertEquals(listOf("c1", "3"), stored())
        toggle.run()
        // Toggled back, id 3 gives way to id 1 while c1 stays.
        assertEquals(listOf("c1", "1"), stored())
    }

    @Test
    fun aCardsCoversAreSmallSoTwoRowsOfCardsShowAndAnEmptyCollectionsKeepTheirSize() {
        // Sizeless covers took a picked cover's 200x300 each, one under another (a 240x816 card); an empty collection's were specks.
        val context = ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.Theme_Draletra)
        val card = CollectionListRVAdapter({ a, b -> a == b }) { }.createItemViewHolder(FrameLayout(context), 0)
        // Cast to Int, so sizes are whole pixels; the card is 120 * dp wide.
        val dp = context.resources.displayMetrics.density.toInt()   // a third of a 360dp screen is 120dp
        val covers = card.binding.run { listOf(thirdCover, secondCover, firstCover) }
        // Each call measures the card at the fixed width with free height and lays it out, so the
        // covers report their laid-out sizes.
        fun sizes(): List<List<Int>> {
            card.itemView.measure(View.MeasureSpec.makeMeasureSpec(120 * dp, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
            card.itemView.layout(0, 0, 120 * dp, card.itemView.measuredHeight)
            return covers.map { listOf(it.width, it.height) }
        }
        // An empty collection, no books and a count of 0, still gets three full-size covers.
        card.bind(0, CollectionData.Collection(CollectionModel().apply { localId = "c1"; name = "Empty" }, emptyList(), 0, true, false))
        // All three covers are 28 by 42 dp, a 2:3 shape.
        assertEquals(List(3) { listOf(28 * dp, 42 * dp) }, sizes())
        // A picked cover is 200x300 as Glide loads it into the card.
        covers.forEach { it.setImageDrawable(ShapeDrawable().apply { intrinsicWidth = 200; intrinsicHeight = 300 }) }
        // The covers keep their fixed size instead of growing to the picture's intrinsic size.
        assertEquals(List(3) { listOf(28 * dp, 42 * dp) }, sizes())
        // Two cards stacked must stay under half of a 640 dp screen, so one card is under 160 dp
        // high.
        org.junit.Assert.assertTrue(card.itemView.height * 2 < 640 * dp / 2)
    }

    /** In edit mode a collection card's and a collection book's selection control says Select, and its face changes once selected. */
    @Test
    fun theSelectionControlsSaySelectAndShowTheirState() {
        val context = ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.Theme_Draletra)
        val card = CollectionListRVAdapter({ a, b -> a == b }) { }.createItemViewHolder(FrameLayout(context), 0)
        val summer = CollectionModel().apply { localId = "c1"; name = "Summer" }
        card.bind(0, CollectionData.Collection(summer, emptyList(), 0, true, true, false))
        // The unselected face's intrinsic width, kept so the selected face can be compared with
        // it.
        val unselected = card.binding.bookSelectedView.drawable.intrinsicWidth
        card.bind(0, CollectionData.Collection(summer, emptyList(), 0, true, true, true))
        // The description stays Select once selected; only the face changes.
        assertEquals("Select", card.binding.bookSelectedView.contentDescription)
        org.junit.Assert.assertNotEquals(unselected, card.binding.bookSelectedView.drawable.intrinsicWidth)
        val book = CollectionDetailAdapter<BookModel>({ }, { }).createItemViewHolder(FrameLayout(context), 0)
        // isEditMode on the book makes the card show its selection control.
        book.bind(0, BookModel().apply { localId = "b1"; name = "Dune"; isEditMode = true })
        assertEquals("Select", book.binding.selectIcon.contentDescription)
    }
}
