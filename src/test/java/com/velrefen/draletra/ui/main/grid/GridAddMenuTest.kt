/*
 * Exercises the grid library tab through the shared helpers openGridTab, pickAddOption, shownInTab
 * and waitFor. A test that needs stored books first points Realm's default configuration at a
 * fresh, uniquely named database and saves the books through the Koin-provided BookRepository.
 * Only then does it open the grid, because the grid reads the library as it loads. Each check
 * polls the RecyclerView until the rows it needs are bound, then reads the header rows' words, the
 * book cells' titles, ratings, start dates and progress, the empty-library card, and covers
 * decoded from a PNG written to filesDir.
 */
package com.velrefen.draletra.ui.main.grid

import com.velrefen.draletra.openGridTab
import com.velrefen.draletra.pickAddOption
import com.velrefen.draletra.shownInTab
import android.graphics.Bitmap
import android.graphics.Color
import com.makeramen.roundedimageview.RoundedDrawable
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.children
import com.twodoor.draletra.R
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.repositories.BookRepository
import com.velrefen.draletra.ui.bookDetails.BookDetailFragment
import com.velrefen.draletra.ui.addBook.multiple.viewpager.AddMultipleBooksFragmentContainer
import com.velrefen.draletra.ui.addBook.single.AddBookDialogFragment
import com.velrefen.draletra.waitFor
import io.realm.Realm
import io.realm.RealmConfiguration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.util.UUID
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.koin.core.context.GlobalContext

/** Jobs 14 and 16 from the grid tab's "+": each option of the add menu opens its screen; job 11: the grid's books. */
@RunWith(RobolectricTestRunner::class)
class GridAddMenuTest {

    @Test
    fun addSingleOpensTheFormAndAddMultipleOpensTheMultipleBooksPager() {
        // A random UUID in the database name gives this test its own Realm file, so books saved by
        // other tests never show up here.
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name("grid-add-${UUID.randomUUID()}").build())
        // openGridTab returns both the main activity and the grid fragment; the activity is kept
        // to ask later which screen its tab shows.
        val (main, grid) = openGridTab()
        // The top bar's controls say their words; the title, which shows and does nothing, is gone.
        val bar = grid.binding
        // The six views are mapped in the same order as the expected words; a view with no content
        // description maps to null and fails the match.
        assertEquals(listOf("Add", "Collections", "Filter", "Search", "Settings", "Get Pro"),
            listOf(bar.addBtn, bar.collectionsView, bar.filterBtn, bar.searchIcon, bar.settingsImg, bar.snowBtn).map { it.contentDescription?.toString() })
        // isShown is false if the title or any of its ancestors is not visible.
        org.junit.Assert.assertFalse(bar.title.isShown)

        // The single-book option opens a dialog among the grid's parent fragment manager's
        // fragments, so the wait looks there rather than at the tab's shown screen.
        grid.pickAddOption(R.id.add_single_book)
        waitFor { grid.parentFragmentManager.fragments.any { it is AddBookDialogFragment } }
        // The multiple-books option instead changes what the main screen's tab shows, which
        // shownInTab reads.
        grid.pickAddOption(R.id.add_multiple_books)
        waitFor { main.shownInTab() is AddMultipleBooksFragmentContainer }
    }

    /** The grid's collections row (a tap opens the collections) says so. */
    @Test
    fun theGridsCollectionsRowSaysCollections() {
        val (_, grid) = openGridTab()
        waitFor { grid.adapter != null }
        // The row is made by calling onCreateViewHolder directly with view type 4 (and view type 3
        // below), so its text is what the freshly created view holds, with no scrolling or binding
        // involved.
        val row = grid.adapter!!.onCreateViewHolder(grid.binding.gridRv, 4).itemView
        assertEquals("Collections ›", row.findViewById<TextView>(R.id.headerText).text.toString())
        // The filter row, over the books, is their heading.
        assertEquals("Books", (grid.adapter!!.onCreateViewHolder(grid.binding.gridRv, 3).itemView.findViewById<TextView>(R.id.filterText)).text.toString())
    }

    @Test
    fun eachBookOnTheGridShowsItsTitleAndATapOpensItsDetails() {
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name("grid-books-${UUID.randomUUID()}").build())
        // Each localId equals the book's name, which lets the detail screen's BOOK_ID argument be
        // compared with the tapped title.
        runBlocking { GlobalContext.get().get<BookRepository>().saveBooks(listOf("Emma", "Dune").map { n -> BookModel().apply { localId = n; name = n } }) }
        val (main, grid) = openGridTab()
        // cell returns the attached child whose title view reads the name; rows scrolled off or
        // not yet bound give null, and children without a title view are skipped.
        val cell = { name: String -> grid.binding.gridRv.children.firstOrNull { it.findViewById<TextView>(R.id.bookTitleView)?.text?.toString() == name } }
        // The last-read card (the first row) is named above its title.
        waitFor { grid.binding.gridRv.getChildAt(0)?.findViewById<TextView>(R.id.bookTitleView)?.text?.isNotEmpty() == true }
        val card = grid.binding.gridRv.getChildAt(0) as android.view.ViewGroup
        // single throws if no visible TextView, or more than one, reads the label.
        val name = card.children.single { it is TextView && it.isShown && it.text.toString() == "Continue reading" }
        // The label's bottom edge at or above the title's top edge means the label sits wholly
        // above the title.
        assertTrue(name.bottom <= card.findViewById<TextView>(R.id.bookTitleView).top)
        // The books' cells follow the last-read card and the collections: the grid scrolls to its end.
        waitFor { grid.adapter?.run { grid.binding.gridRv.scrollToPosition(itemCount - 1) }; cell("Emma") != null && cell("Dune") != null }

        cell("Dune")!!.performClick()
        waitFor { main.shownInTab() is BookDetailFragment }
        // The detail screen's BOOK_ID argument must be the tapped book's localId.
        assertEquals("Dune", main.shownInTab()!!.requireArguments().getString("BOOK_ID"))
    }

    @Test
    fun aFinishedBooksCardShowsItsRatingAndAStartedOnesItsStartDate() {
        // Every card showed 0 stars and "Started on" without a date.
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name("grid-cards-${UUID.randomUUID()}").build())
        // Emma is finished and rated 4; Dune is started, with 120 of 400 pages read and a start
        // date.
        runBlocking { GlobalContext.get().get<BookRepository>().saveBooks(listOf(
            BookModel().apply { localId = "Emma"; name = "Emma"; isBookFinsihed = true; ratingFloat = 4f },
            BookModel().apply { localId = "Dune"; name = "Dune"; totalPages = 400; currentPage = 120; bookStartDate = "5 Jan 2025" })) }
        val (_, grid) = openGridTab()
        val cell = { name: String -> grid.binding.gridRv.children.firstOrNull { it.findViewById<TextView>(R.id.bookTitleView)?.text?.toString() == name } }
        waitFor { grid.adapter?.run { grid.binding.gridRv.scrollToPosition(itemCount - 1) }; cell("Emma") != null && cell("Dune") != null }
        val stars = cell("Emma")!!.findViewById<com.willy.ratingbar.ScaleRatingBar>(R.id.ratingBar)
        // Putting the visibility and the rating in one list makes a failure print both values.
        assertEquals(listOf(true, 4f), listOf(stars.isShown, stars.rating))
        // A finger on the fifth star made the card read 5 while the book stays rated 4.
        stars.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, stars.width * 0.95f, stars.height / 2f, 0))
        assertEquals(4f, stars.rating)
        val started = cell("Dune")!!.findViewById<TextView>(R.id.startedOnView)
        assertEquals(listOf(true, "Started on: 5 Jan 2025"), listOf(started.isShown, started.text.toString()))
        // The selection overlay must stay hidden on a card outside selection mode.
        assertEquals(false, cell("Dune")!!.findViewById<android.view.View>(R.id.bookSelectedView).isShown)
        // The progress was an indeterminate spinner, hidden.
        val bar = cell("Dune")!!.findViewById<android.widget.ProgressBar>(R.id.progressBar)
        // The bar's progress must equal Dune's currentPage of 120.
        assertEquals(listOf(true, 120), listOf(bar.isShown, bar.progress))
    }

    @Test
    fun anEmptyLibrarysGridSaysSoWithNoContinueReadingNameOrCover() {
        // The empty library's item has no book: its card read "Continue reading" over a placeholder cover.
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name("grid-empty-${UUID.randomUUID()}").build())
        val (_, grid) = openGridTab()
        // No books are saved, so the first card must carry the empty-library text in place of a
        // title.
        waitFor { grid.binding.gridRv.getChildAt(0)?.findViewById<TextView>(R.id.bookTitleView)?.text?.toString() == "No books yet. Add one with + Add." }
        val card = grid.binding.gridRv.getChildAt(0)
        // The two booleans line up with the two ids: the last-read label and the cover must both
        // be hidden.
        assertEquals(listOf(false, false), listOf(R.id.lastReadLabel, R.id.bookView).map { card.findViewById<android.view.View>(it).isShown })
    }

    /**
     * NATIVE graphics mode makes Robolectric decode and draw real pixels, so getPixel below reads
     * the PNG's actual colour.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aPickedCoverShowsAtACoversSizeOnTheBooksCardAndTheLastReadCard() {
        // A picked cover was decoded to a sizeless placeholder's speck; the last-read card loaded none.
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name("grid-cover-${UUID.randomUUID()}").build())
        // The cover is written to the app context's filesDir under the name the book's
        // localImageName gives.
        val files = androidx.test.core.app.ApplicationProvider.getApplicationContext<android.content.Context>().filesDir
        // A 200×300 bitmap filled with blue is saved as a PNG, which is lossless.
        java.io.File(files, "dune.png").outputStream().use { Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        runBlocking { GlobalContext.get().get<BookRepository>().saveBooks(listOf(BookModel().apply {
            localId = "Dune"; name = "Dune"; localImageName = "dune.png"; totalPages = 318; currentPage = 101; bookStartDate = "5 Jan 2025" })) }
        val (_, grid) = openGridTab()
        // cover gives the source bitmap of the RoundedDrawable on the cover view at an adapter
        // position; it is null when that holder is not attached or the drawable is of another
        // type.
        val cover = { at: Int -> (grid.binding.gridRv.findViewHolderForAdapterPosition(at)?.itemView?.findViewById<ImageView>(R.id.bookView)?.drawable as? RoundedDrawable)?.sourceBitmap }
        // A cover passes only if it is at least 100 px tall and blue at its centre; a 200×300
        // decode passes, for example, since 300 ≥ 100 and pixel (100, 150) is blue.
        val shown = { at: Int -> cover(at)?.run { height >= 100 && getPixel(width / 2, height / 2) == Color.BLUE } == true }
        // Position 0 is the last-read card.
        waitFor { shown(0) }
        // The last adapter position is the book's own cell, reached by scrolling on each poll.
        waitFor { grid.adapter?.run { grid.binding.gridRv.scrollToPosition(itemCount - 1) }; shown(grid.adapter!!.itemCount - 1) }
    }
}
