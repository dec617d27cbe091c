/*
 * Tests FileGoodreadsImportPreviewRepository and ManageGoodreadsImportPreviewUseCase, which keep a
 * preview of imported books as a snapshot file named by its id. resolvePreview returns the saved
 * snapshot when one exists for the preview's id and otherwise returns the preview it was given.
 * The last test runs GoodreadsImportResult's deliver and parse helpers through a fragment result
 * to check how books are trimmed into a preview.
 */
package com.velrefen.draletra.ui.booksImport.goodReads

import androidx.test.core.app.ApplicationProvider
import androidx.fragment.app.FragmentActivity
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.ui.booksImport.goodReads.data.FileGoodreadsImportPreviewRepository
import com.velrefen.draletra.ui.booksImport.goodReads.presentation.GoodreadsImportResult
import org.robolectric.Robolectric
import com.velrefen.draletra.ui.booksImport.goodReads.domain.models.GoodreadsImportPreview
import com.velrefen.draletra.ui.booksImport.goodReads.domain.models.GoodreadsImportedBookCover
import com.velrefen.draletra.ui.booksImport.goodReads.domain.usecase.ManageGoodreadsImportPreviewUseCase
import java.io.File
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The Goodreads import's preview of the imported books (job 48): staged in a snapshot file and preferred over the screen's copy. */
@RunWith(RobolectricTestRunner::class)
class GoodreadsImportPreviewTest {
    /**
     * Snapshots are written in this folder under filesDir, which is created if it doesn't exist.
     */
    private val dir = File(ApplicationProvider.getApplicationContext<android.app.Application>().filesDir, "goodreads-import-previews").apply { mkdirs() }
    private val repository = FileGoodreadsImportPreviewRepository(dir, Dispatchers.Unconfined)
    private val useCase = ManageGoodreadsImportPreviewUseCase(repository)
    /**
     * UUID.toString gives the lowercase canonical form, which is the only form loadPreview accepts
     * as a snapshot id.
     */
    private val id = UUID.randomUUID().toString()
    /**
     * Every cover has id 1 and only its title differs, so these tests compare titles.
     */
    private fun cover(title: String) = GoodreadsImportedBookCover("1", title, null, null, null)

    @Test
    fun theStagedPreviewIsPreferredUntilItsSnapshotIsDeleted() = runBlocking {
        repository.savePreview(GoodreadsImportPreview(listOf(cover("Dune"), cover("Emma")), snapshotId = id))
        // The screen's copy holds one book with a total of two, as the screen's trimmed version of
        // the same snapshot.
        val screenCopy = GoodreadsImportPreview(listOf(cover("Dune")), totalCount = 2, snapshotId = id)

        // The saved snapshot wins: both books come back, and the total matches them.
        val staged = useCase.resolvePreview(screenCopy)
        assertEquals(listOf("Dune", "Emma"), staged.books.map { it.title })
        assertEquals(2, staged.totalCount)

        // Reading the import status for the id is expected to delete the snapshot, after which
        // resolvePreview hands back the screen's own instance.
        repository.fetchImportStatus(id)
        assertSame(screenCopy, useCase.resolvePreview(screenCopy))
    }

    @Test
    fun previewsWithoutASnapshotOrWithAForeignIdAreNotStaged() = runBlocking {
        val unsaved = GoodreadsImportPreview(listOf(cover("Dune")))
        // A preview with no snapshot id is returned as the same instance, without a file lookup.
        assertSame(unsaved, useCase.resolvePreview(unsaved))
        // Only a canonical lowercase UUID names a snapshot file: no path can be smuggled in.
        for (bad in listOf("../../shared_prefs/x", id.uppercase())) {
            // Each bad id must throw before any file is read.
            try {
                repository.loadPreview(bad)
                throw AssertionError("expected IllegalArgumentException for $bad")
            } catch (e: IllegalArgumentException) {
            }
        }
    }

    @Test
    fun importedBooksReachTheWaitingScreenAsATrimmedPreview() = runBlocking {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var delivered: String? = null
        // The preview arrives as a string in the result bundle under goodreads_import_preview,
        // sent on the import request key.
        activity.supportFragmentManager.setFragmentResultListener("import", activity) { _, bundle -> delivered = bundle.getString("goodreads_import_preview") }
        // Thirty books: book 2 repeats book 1's id 1, book 3 has a blank id, and the rest use
        // their number.
        val books = (1..30).map { i -> BookModel().apply { localId = if (i == 2) "1" else if (i == 3) "" else "$i"; name = "Book $i"; imageUrl = "http://img/$i.jpg" } }

        // Turns the books into a preview, stages it through the use case and sets it as the
        // fragment result.
        GoodreadsImportResult.deliverImportPreview(activity.supportFragmentManager, "import", books, useCase)

        val preview = GoodreadsImportResult.parsePreview(delivered)!!
        // A blank id becomes "imported-<index>"; a repeated id keeps its first book only; 24 covers at most, the count of all.
        assertEquals(listOf("1", "imported-2", "4"), preview.books.take(3).map { it.id })
        assertEquals(24, preview.books.size)
        // 30 books minus the dropped repeat gives 29, while only the first 24 covers are kept.
        assertEquals(29, preview.totalCount)
        assertEquals("http://img/1.jpg", preview.books.first().imageUrl)
        // A parsed preview with no books gives null, as if nothing were delivered.
        assertEquals(null, GoodreadsImportResult.parsePreview("""{"books":[],"totalCount":0}"""))
    }
}
