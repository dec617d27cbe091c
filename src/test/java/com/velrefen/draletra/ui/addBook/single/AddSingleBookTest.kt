package com.velrefen.draletra.ui.addBook.single

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.descendants
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.twodoor.draletra.R
import com.velrefen.draletra.dataStore.DataStoreManager
import com.velrefen.draletra.assertReadsDown
import com.velrefen.draletra.idleUntil
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.nameOf
import com.velrefen.draletra.repositories.BookRepository
import com.velrefen.draletra.shownInTab
import com.velrefen.draletra.ui.addBook.genres.BookGenresDialog
import com.velrefen.draletra.ui.addBook.genres.BookGenresViewModel
import com.velrefen.draletra.ui.main.carousel.MainCarouselFragment
import com.velrefen.draletra.ui.mainActivity.MainActivity
import com.velrefen.draletra.waitFor
import com.willy.ratingbar.BaseRatingBar
import io.realm.Realm
import io.realm.RealmConfiguration
import java.io.File
import java.util.UUID
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * Job 14 from the carousel's '+': the form stays unsavable without a title, takes a cover picked
 * from the gallery and a genre from its genres dialog, saves, closes, and the book shows in the carousel.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AddSingleBookTest {

    private fun FragmentManager.all(): List<Fragment> = fragments.flatMap { listOf(it) + it.childFragmentManager.all() }

    /** The carousel's '+' opens the form; author, pages and a gallery cover are filled in. */
    private fun openFormWithCover(author: String, pages: String): Triple<MainCarouselFragment, AddBookDialogFragment, () -> AddBookDialogFragment?> {
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name("add-${UUID.randomUUID()}").build())
        runBlocking {
            // A free user: remote config holds no maxBooks here, so the stored free limit applies.
            GlobalContext.get().get<DataStoreManager>().userOnboarded(true)
        }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idleUntil { main.shownInTab() is MainCarouselFragment }
        val carousel = main.shownInTab() as MainCarouselFragment
        carousel.binding!!.addBtn.performClick()
        val form = { main.supportFragmentManager.all().filterIsInstance<AddBookDialogFragment>().firstOrNull { it.view != null } }
        waitFor { form() != null }
        val dialog = form()!!
        val view = dialog.requireView()
        view.findViewById<EditText>(R.id.bookPublisherEditText).setText(author)
        view.findViewById<EditText>(R.id.pagesEditText).setText(pages)
        // The gallery answers the cover picker with an image.
        view.findViewById<android.view.View>(R.id.singleBookImage).performClick()
        val picked = File(main.cacheDir, "cover.png").apply {
            outputStream().use { Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        val request = generateSequence { shadowOf(main).nextStartedActivityForResult }.first { it.intent.action == Intent.ACTION_GET_CONTENT }
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        waitFor { dialog.viewModel.coverBitmap != null }
        return Triple(carousel, dialog, form)
    }

    @Test
    fun aBookAddedFromTheCarouselWithAGalleryCoverClosesTheFormAndShowsInTheCarousel() {
        val (carousel, dialog, form) = openFormWithCover("Ursula K. Le Guin", "304")
        val view = dialog.requireView()
        val button = view.findViewById<TextView>(R.id.addBookButton)
        // Cover, author and pages without a title: the form refuses to save.
        assertFalse(button.isClickable)
        view.findViewById<EditText>(R.id.bookNameEditText).setText("The Left Hand of Darkness")
        waitFor { button.isClickable }

        // The genres field opens the genres dialog; a typed genre, submitted, becomes the book's.
        val genresField = view.findViewById<TextView>(R.id.genresEditText)
        genresField.performClick()
        val genres = { dialog.childFragmentManager.fragments.filterIsInstance<BookGenresDialog>().firstOrNull { it.view != null } }
        waitFor { genres()?.viewModel?.state?.value is BookGenresViewModel.GenresUiState.Fetched }
        // The dialog holds one list, genres_rv.
        assertEquals(listOf(R.id.genres_rv), (genres()!!.requireView() as ViewGroup).descendants.filterIsInstance<RecyclerView>().map { it.id }.toList())
        // The input row shows one field; a genre typed there and confirmed (Done) is added.
        val rv = genres()!!.requireView().findViewById<RecyclerView>(R.id.genres_rv)
        fun inputs() = rv.descendants.filterIsInstance<EditText>().filter { it.isShown }.toList()
        waitFor { rv.scrollToPosition(rv.adapter!!.itemCount - 1); inputs().isNotEmpty() }
        assertEquals(listOf(R.id.inputField), inputs().map { it.id })
        inputs().single().apply { setText("Solarpunk") }.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE)
        waitFor { (genres()!!.viewModel.state.value as BookGenresViewModel.GenresUiState.Fetched).genres.any { it.genre == "Solarpunk" } }
        genres()!!.requireView().findViewById<TextView>(R.id.submitBtn).performClick()
        waitFor { genresField.text.isNotEmpty() }

        button.performClick()
        waitFor { form() == null }
        idleUntil { carousel.carouselAdapter?.currentList?.any { it.name == "The Left Hand of Darkness" } == true }
        val book = GlobalContext.get().get<BookRepository>().books.single { it.name == "The Left Hand of Darkness" }
        assertEquals("Ursula K. Le Guin", book.author)
        assertEquals(304, book.totalPages)
        assertEquals(listOf("Solarpunk"), book.genres?.toList())
        // The picked image is stored as the book's own cover file.
        assertNotNull(book.localImageName)
        // The saved book keeps the form's catalog submission id, so it is staged for the catalog.
        assertEquals(1, File(carousel.requireContext().filesDir, "catalog-submissions").list()?.size)
    }

    /** A found book's form, edited, keeps the edits when the screen is recreated (as on a rotation). */
    @Test
    fun aFoundBooksEditedTitleStaysWhenTheScreenIsRecreated() {
        val controller = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity::class.java).setup()
        AddBookDialogFragment.newInstance().show(controller.get().supportFragmentManager, "add")
        fun form() = controller.get().supportFragmentManager.findFragmentByTag("add") as AddBookDialogFragment?
        waitFor { form()?.view != null }
        form()!!.viewModel.uiEventsFlow.tryEmit(AddBookViewModel.UiState.BookFound(BookModel().apply { name = "Dune"; totalPages = 412 }))
        waitFor { form()!!.binding.bookNameEditText.text.toString() == "Dune" }
        form()!!.binding.bookNameEditText.setText("Dune Messiah")

        controller.recreate()
        waitFor { form()?.view != null }
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals("Dune Messiah", form()!!.binding.bookNameEditText.text.toString())
    }

    /** The title and author the first commit also reads as titleInput/authorInput are the fields the form saves. */
    @Test
    fun theTitleAndAuthorUnderTheirOtherNamesAreTheFieldsTheFormSaves() {
        val (_, dialog, form) = openFormWithCover("", "264")
        dialog.binding.titleInput.setText("Fledgling")
        dialog.binding.authorInput.setText("Octavia E. Butler")
        waitFor { dialog.binding.addBookButton.isClickable }
        dialog.binding.addBookButton.performClick()
        waitFor { form() == null }
        assertEquals("Octavia E. Butler", GlobalContext.get().get<BookRepository>().books.single { it.name == "Fledgling" }.author)
    }

    /** The form shows one ISBN box and one scan control (the ones it wires), and none of the first commit's progress, read, type and plus controls, which nothing of this version wires (AddBookCheckedChangeListener is another version's). */
    @Test
    fun theFormShowsOneIsbnBoxOneScanAndNoUnwiredBoxes() {
        val (_, dialog, _) = openFormWithCover("", "264")
        val shown = (dialog.requireView() as android.view.ViewGroup).descendants.filter { it.isShown }.toList()
        assertEquals(1, shown.count { it.id == R.id.isbn_input })
        assertEquals(1, shown.count { it is TextView && it.text.startsWith("Scan") })
        assertFalse(shown.any { it is android.widget.CheckBox && it.text.toString() in setOf("Pages", "Percentage") })
        val unwired = setOf(R.id.progressCb, R.id.pagesProgressInput, R.id.pastCb, R.id.physical_cb, R.id.audioBookCb, R.id.plusSignView)
        assertEquals(emptySet<Int>(), unwired.intersect(shown.map { it.id }.toSet()))
        // The cover's options and the close say their words.
        assertEquals(listOf("Cover options", "Close"), listOf(dialog.binding.coverOptionsButton, dialog.binding.closeImageView).map { it.contentDescription?.toString() })
    }

    /** The form reads from its title: the title, author and pages fields, each after its name, then Add; the ISBN box comes after them. */
    @Test
    fun theFormsTitleAndNamedFieldsComeFirstWithAddBelowThePages() {
        val (_, dialog, _) = openFormWithCover("Ora Penn", "200")
        val b = dialog.binding
        val header = dialog.requireView().findViewById<TextView>(R.id.header_tv)
        assertEquals("Add book", header.text.toString())
        assertReadsDown(header, nameOf(b.bookNameEditText), b.bookNameEditText, nameOf(b.bookPublisherEditText), b.bookPublisherEditText,
            nameOf(b.pagesEditText), b.pagesEditText, b.addBookButton)
        assertReadsDown(b.pagesEditText, b.isbnView.root)
    }

    /** The spine photo control the form wires has a size a finger can tap; the unwired spine preview is not shown. */
    @Test
    fun theSpinePhotoControlCanBeTappedAndTheUnwiredOneIsNotShown() {
        val (_, dialog, _) = openFormWithCover("", "264")
        val preview = dialog.binding.spinePhotoLayout.spinePhotoPreview
        assertTrue(preview.isShown && preview.width > 0 && preview.height > 0)
        assertFalse(dialog.binding.bookSpine.spinePreview.isShown)
    }

    /** The genres field the form wires (it opens the genres dialog) shows once, with words and a size a finger can tap. */
    @Test
    fun theGenresFieldIsShownWithWordsAndCanBeTapped() {
        val (_, dialog, _) = openFormWithCover("", "264")
        val genres = dialog.binding.genresEditText
        assertEquals("Genre", genres.hint?.toString())
        assertTrue(genres.isShown && genres.width > 0 && genres.height > 0)
    }

    /** "Book duration" with a duration saves an audiobook that reads its time; a page count still saves a paper book. */
    @Test
    fun aBookAddedWithItsDurationIsAnAudiobookAndOneWithPagesAPaperBook() {
        for ((title, total, duration) in listOf(Triple("Kindred", "9h 30m", true), Triple("Dawn", "248", false))) {
            val (_, dialog, form) = openFormWithCover("Octavia E. Butler", "")
            dialog.binding.bookNameEditText.setText(title)
            if (duration) dialog.binding.bookDurationSwitch.performClick()
            dialog.binding.pagesEditText.setText(total)
            waitFor { dialog.binding.addBookButton.isClickable }
            dialog.binding.addBookButton.performClick()
            waitFor { form() == null }
            val book = GlobalContext.get().get<BookRepository>().books.single { it.name == title }
            assertEquals(duration, book.isAudioBook)
            assertEquals(if (duration) "9h 30m" else "0/248", book.getCurrentTotalPages("Audiobook"))
        }
    }

    /** A finished book needs a rating: the form's stars take a touch, and the book is saved finished. */
    @Test
    fun aFinishedBookIsRatedOnTheFormsStarsAndSavedFinished() {
        val (_, dialog, form) = openFormWithCover("Frank Herbert", "320")
        val view = dialog.requireView()
        view.findViewById<EditText>(R.id.bookNameEditText).setText("Dune")
        view.findViewById<android.view.View>(R.id.finishedToggle).performClick()
        val button = view.findViewById<TextView>(R.id.addBookButton)
        assertFalse(button.isClickable)
        val stars = view.findViewById<BaseRatingBar>(R.id.ratingBar)
        waitFor { stars.width > 0 }
        stars.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, stars.width * 0.9f, stars.height / 2f, 0))
        assertEquals(5f, stars.rating)
        waitFor { button.isClickable }
        button.performClick()
        waitFor { form() == null }
        val book = GlobalContext.get().get<BookRepository>().books.single { it.name == "Dune" }
        assertEquals(BookModel.BookState.FINISHED, book.bookState)
    }
}
