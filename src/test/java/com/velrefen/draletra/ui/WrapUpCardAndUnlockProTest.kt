/*
 * Drives two screens under Robolectric, each with a fresh Realm file. The first adds the assistant
 * fragment and waits for its seasonal prompt to get text, the sign that the tab has loaded. It
 * then checks that both wrap-up views are gone. The second stores a book with one session and an
 * active costume, then reloads the BookRepository held by Koin and opens the session list. It
 * waits until the first row's pro overlay shows a laid-out bitmap, checks that the unlock button
 * is fully visible, and expects a click to add a pro dialog.
 */
package com.velrefen.draletra.ui

import android.graphics.Rect
import android.view.View
import androidx.appcompat.R as AppCompatR
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.velrefen.draletra.databinding.ListItemSessionBinding
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.models.book.ReadingSessionModel
import com.velrefen.draletra.models.store.StoreBlooCostumeModel
import com.velrefen.draletra.repositories.BookRepository
import com.velrefen.draletra.ui.assistant.AssistantFragment
import com.velrefen.draletra.ui.pro.LongProDialogFragment
import com.velrefen.draletra.ui.pro.ProDialogFragment
import com.velrefen.draletra.ui.session.SessionListFragment
import com.velrefen.draletra.idleUntil
import com.velrefen.draletra.waitFor
import io.realm.Realm
import io.realm.RealmConfiguration
import java.util.UUID
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** No wrap-up card on the assistant tab while the wrap-up is off; a free user's "Unlock pro" stays on screen and opens the paywall. */
@RunWith(RobolectricTestRunner::class)
class WrapUpCardAndUnlockProTest {

    @Test
    fun theAssistantShowsNoWrapUpCardWhileTheWrapUpIsOff() {
        // A random database name keeps rows written by other tests out of the tab.
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name("wrapup-${UUID.randomUUID()}").build())
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val screen = AssistantFragment()
        // commitNow attaches the fragment at once, so its binding exists for the wait below.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()

        waitFor { screen.binding!!.statsView.seasonalPrompt.text.isNotEmpty() }   // the presenter has loaded the tab
        // Both the card and the label are checked, since either one alone could show the wrap-up.
        assertEquals(View.GONE, screen.binding!!.wrapUpCell.root.visibility)
        assertEquals(View.GONE, screen.binding!!.wrapUpTv.visibility)
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")   // the start's screen, 720x1280
    fun aFreeUsersUnlockProStaysOnScreenOnceTheCostumeLoadsAndOpensThePaywall() {
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name("unlockpro-${UUID.randomUUID()}").build())
        // The book and the costume are written in one transaction before any screen opens, so the
        // first load already finds them.
        Realm.getDefaultInstance().use { realm -> realm.executeTransaction {
            it.insertOrUpdate(BookModel().apply {
                localId = "b1"; name = "Kindred"; totalPages = 264
                // One session of 10 pages over 600,000 ms, which is ten minutes, gives the list a
                // single row to show.
                sessionList.add(ReadingSessionModel().apply { localId = "s1"; numberOfPages = 10; readTime = 600_000L; startDate = 1_000L })
            })
            // An active, unlocked costume gives the overlay a picture to load.
            it.insertOrUpdate(StoreBlooCostumeModel().apply { costumeName = "default_costume"; isActive = true; isUnlocked = true; costumeIcon = "bookshelf_bloo" })
        } }
        // The test takes the repository from Koin, so it is reloaded here to pick up the rows just
        // written straight to Realm.
        val books = GlobalContext.get().get<BookRepository>()
        books.reloadBooks()
        // runCatching counts a lookup that throws as not found yet, so the wait keeps polling
        // until the reload holds the book.
        waitFor { runCatching { books.findBookByLocalId("b1") != null }.getOrDefault(false) }
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setTheme(AppCompatR.style.Theme_AppCompat_Light)
        val fragment = SessionListFragment.newInstance("b1")
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        val list = fragment.binding.sessionsRv
        // Looks up the first row again on each call, because the RecyclerView can recycle or
        // rebind its children between checks.
        fun row() = list.getChildAt(0)?.let { ListItemSessionBinding.bind(it) }
        // The overlay is shown and the costume's picture has replaced the placeholder and been laid out.
        idleUntil { row()?.proOverlay?.blooImg?.let { it.isShown && it.drawable is android.graphics.drawable.BitmapDrawable && !it.isLayoutRequested } == true }
        val button = row()!!.proOverlay.unlockProBtn
        val seen = Rect()
        // getGlobalVisibleRect returns false when no part of the button is visible, and it fills
        // seen with the part that is.
        val visible = button.getGlobalVisibleRect(seen)
        // Passes only if the button's whole height shows and its bottom is no lower than 1280, the
        // screen height under the config: 640dp at xhdpi's density of 2 is 640 × 2 = 1280 pixels.
        assertTrue("Unlock pro shows $seen of its ${button.width}x${button.height} on the 720x1280 screen", visible && seen.height() == button.height && seen.bottom <= 1280)

        button.performClick()
        // The paywall may be either dialog fragment, and it is added as a child of the list
        // fragment.
        waitFor { fragment.childFragmentManager.fragments.any { it is ProDialogFragment || it is LongProDialogFragment } }
    }
}
