package com.velrefen.draletra.ui.session

import android.os.Looper
import android.view.View
import androidx.appcompat.R as AppCompatR
import androidx.appcompat.app.AppCompatActivity
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.repositories.BookRepository
import com.velrefen.draletra.waitFor
import io.realm.Realm
import io.realm.RealmConfiguration
import java.util.UUID
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A book's sessions list shows one add-session control, the one the fragment wires, and it reads "Add session". */
@RunWith(RobolectricTestRunner::class)
class SessionListAddControlTest {

    @Test
    fun theOneAddSessionControlShownIsTheWiredOne() {
        val fragment = openSessions()
        val labelled = listOf("Add session", "Add a session", "Start a session").flatMap { words ->
            ArrayList<View>().also { fragment.requireView().findViewsWithText(it, words, View.FIND_VIEWS_WITH_TEXT or View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION) }
        }.filter { it.isShown }
        assertEquals(listOf<View>(fragment.binding.addSessionBtn), labelled)
    }

    /** The other version's pro banner ("Get pro" button, title, body, background), which nothing of this version wires, is not shown. */
    @Test
    fun noProBannerThatDoesNothingIsShown() {
        val b = openSessions().binding
        assertFalse(b.getProBtn.isShown || b.getProTitle.isShown || b.getProBody.isShown || b.getProBg.isShown)
    }

    /** No empty placeholder box shows; the wired explore control has its words and room for a finger. */
    @Test
    fun noPlaceholderBoxIsShownAndExploreHasItsWords() {
        val b = openSessions().binding
        assertFalse(b.elraViaDude.isShown || b.summaryIcon.isShown || b.statsRegion.isShown)
        assertEquals("Explore your library", (b.exploreBtnWithData as android.widget.TextView).text.toString())
        assertTrue(b.exploreBtnWithData.height >= 48 * b.root.resources.displayMetrics.density)
        // Costume art as large as the screen (what Glide hands a mascot loaded before its first layout)
        // stays inside the mascot's box, and explore shows whole on screen.
        b.draletraDude.setImageBitmap(android.graphics.Bitmap.createBitmap(1280, 1280, android.graphics.Bitmap.Config.ARGB_8888))
        shadowOf(Looper.getMainLooper()).idle()
        val shown = android.graphics.Rect()
        assertTrue(b.draletraDude.right <= b.root.width && b.exploreBtnWithData.getGlobalVisibleRect(shown) && shown.height() == b.exploreBtnWithData.height)
    }

    private fun openSessions(): SessionListFragment {
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name("sessions-${UUID.randomUUID()}").build())
        Realm.getDefaultInstance().use { realm -> realm.executeTransaction { it.insertOrUpdate(BookModel().apply { localId = "b1"; name = "Dune"; totalPages = 400 }) } }
        val books = GlobalContext.get().get<BookRepository>()
        books.reloadBooks()
        waitFor { runCatching { books.findBookByLocalId("b1") != null }.getOrDefault(false) }
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setTheme(AppCompatR.style.Theme_AppCompat_Light)
        val fragment = SessionListFragment.newInstance("b1").also { activity.supportFragmentManager.beginTransaction().add(android.R.id.content, it).commitNow() }
        waitFor { fragment.binding.addSessionBtn.hasOnClickListeners() }   // the book has been delivered
        return fragment
    }
}
