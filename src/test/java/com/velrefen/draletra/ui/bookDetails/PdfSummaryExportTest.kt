package com.velrefen.draletra.ui.bookDetails

import android.content.Intent
import android.graphics.pdf.PdfDocument
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.twodoor.draletra.R
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.models.book.QuoteModel
import com.velrefen.draletra.models.book.ReadingSessionModel
import com.velrefen.draletra.repositories.BookRepository
import com.velrefen.draletra.subscription.SubscriptionManager
import com.velrefen.draletra.subscription.SubscriptionState
import com.velrefen.draletra.waitFor
import io.realm.Realm
import io.realm.RealmConfiguration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assume.assumeTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.util.UUID

/**
 * Job 20: the details screen's PDF summary writes the book's summary as a PDF and shares it. Skipped
 * where android.graphics.pdf.PdfDocument has no backend: Robolectric 4.18.1 has no shadow or native
 * code for it, so every document starts closed and the screen shows its error message instead.
 */
@RunWith(RobolectricTestRunner::class)
class PdfSummaryExportTest {
    private fun pdfDocumentWorks() = PdfDocument().run {
        try { finishPage(startPage(PdfDocument.PageInfo.Builder(1, 1, 1).create())); true }
        catch (e: IllegalStateException) { false } finally { close() }
    }

    @Test
    fun thePdfSummaryButtonWritesAPdfAndSharesIt() {
        assumeTrue("no PdfDocument backend", pdfDocumentWorks())
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name("pdf-${UUID.randomUUID()}").build())
        GlobalContext.get().get<SubscriptionManager>().state.value = SubscriptionState.Active()
        runBlocking {
            GlobalContext.get().get<BookRepository>().saveBooks(listOf(BookModel().apply {
                localId = "dune"; name = "Dune"; author = "Frank Herbert"; totalPages = 400; currentPage = 120
                sessionList.add(ReadingSessionModel().apply { numberOfPages = 120; readTime = 3_600_000L })
                quoteList.add(QuoteModel().apply { quote = "Fear is the mind-killer."; pageNumber = "12" })
            }))
        }
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
            .apply { setTheme(R.style.Theme_Draletra) }
        val host = FrameLayout(activity).apply { id = android.R.id.content + 1 }
        activity.setContentView(host)
        val screen = BookDetailFragment.newInstance("dune")
        activity.supportFragmentManager.beginTransaction().add(host.id, screen).commitNow()
        waitFor { screen.requireView().findViewById<TextView>(R.id.titleView).text.toString() == "Dune" }

        screen.requireView().findViewById<View>(R.id.generatePdfSummary).findViewById<View>(R.id.textView).performClick()
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }

        val share = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("application/pdf", share.type)
        assertEquals("%PDF", File(activity.cacheDir, "book_summary.pdf").readBytes().copyOf(4).decodeToString())
    }
}
