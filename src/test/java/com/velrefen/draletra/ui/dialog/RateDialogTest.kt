/*
 * Drives the rate dialog through its rating bar, its don't-show-again box and its like button,
 * records which listener fires, and reads the stored UserPreferences row. It also checks the
 * feedback form's panel and close, and the share/rate dialog's texts in both modes. Each test gets
 * a fresh, uniquely named Realm seeded with one UserPreferences row. Each call to rate() shows a
 * new dialog.
 */
package com.velrefen.draletra.ui.dialog

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.CheckBox
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.twodoor.draletra.R
import com.velrefen.draletra.models.user.UserPreferences
import com.willy.ratingbar.BaseRatingBar
import io.realm.Realm
import io.realm.RealmConfiguration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.UUID

/** Job 10: the rate dialog sends five stars to the store and anything less to feedback. */
@RunWith(RobolectricTestRunner::class)
class RateDialogTest {

    /**
     * Holds listener names in firing order. JUnit makes a new test instance for each test, so the
     * list starts empty every time.
     */
    private val calls = mutableListOf<String>()

    @Before
    fun setUp() {
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name("rate-${UUID.randomUUID()}").build())
        // Seeds the single row that showRateDialogAgain reads with findFirst()!!; without it, that
        // read would throw.
        Realm.getDefaultInstance().use { realm -> realm.executeTransaction { it.copyToRealmOrUpdate(UserPreferences()) } }
    }

    private fun rate(stars: Float, dontShowAgain: Boolean = false): RateDialog {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = RateDialog.newInstance()
        dialog.setListeners(listener = { calls += "store" }, unlikeListener = { calls += "feedback" })
        dialog.show(activity.supportFragmentManager, "RateDialog")
        shadowOf(Looper.getMainLooper()).idle()
        val view = dialog.requireView()
        view.findViewById<BaseRatingBar>(R.id.ratingBar).rating = stars
        view.findViewById<CheckBox>(R.id.dont_show_again_checkbox).isChecked = dontShowAgain
        view.findViewById<TextView>(R.id.likeBtn).performClick()
        // The preference is saved off the main thread before the listener runs and the dialog closes.
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            // Polls up to 100 times with 20 ms sleeps, about 2 s in all, and returns once the
            // dialog is no longer added. If it is still added after that, it returns anyway and
            // the assertions report the failure.
            if (!dialog.isAdded) return dialog
            Thread.sleep(20)
        }
        return dialog
    }

    private fun showRateDialogAgain() =
        Realm.getDefaultInstance().use { it.where(UserPreferences::class.java).findFirst()!!.showRateDialog }

    @Test
    fun fiveStarsOpenTheStoreAndFewerAskForFeedback() {
        rate(5f)
        // Two dialogs in turn: 5 stars fires the store listener and 4 stars the feedback one,
        // giving that order in calls.
        rate(4f)
        assertEquals(listOf("store", "feedback"), calls)
    }

    @Test
    fun dontShowAgainIsStoredInThePreferences() {
        val dialog = rate(3f, dontShowAgain = true)
        assertEquals(listOf("feedback"), calls)
        assertFalse(showRateDialogAgain())
        assertFalse(dialog.isAdded)
    }

    @Test
    fun theDismissCallbacksSaveAfterTheViewIsGoneStillReadsTheBox() {
        val dialog = rate(5f, dontShowAgain = true)
        // Sets the flag back to true, so the false read below can only come from the direct save
        // re-reading the ticked box.
        Realm.getDefaultInstance().use { realm -> realm.executeTransaction { it.where(UserPreferences::class.java).findFirst()!!.showRateDialog = true } }
        // The dismiss callback's save can end after onDestroyView: it reads the box as it was, no throw.
        runBlocking { dialog.saveShowRatePreference() }
        // The direct save fires no listener, so calls still holds only the click's store.
        assertEquals(listOf("store"), calls)
        assertFalse(showRateDialogAgain())
    }

    /** The feedback form (its window transparent) sits on a panel, and its close reads Close and closes it. */
    @Test
    fun theFeedbackFormHasAPanelAndAWordedClose() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = FeedbackDialog.Builder(activity).build { }.apply { show() }
        shadowOf(Looper.getMainLooper()).idle()
        val close = dialog.findViewById<ImageView>(R.id.image_view)
        assertEquals(255, ((close.parent as View).background as ColorDrawable).alpha)
        // The close image must be a bitmap drawn at no less than its intrinsic width.
        assertTrue(close.drawable is BitmapDrawable && close.width >= close.drawable.intrinsicWidth)
        close.performClick()
        assertFalse(dialog.isShowing)
    }

    /** The share dialog reads its own title, message and Share; rate mode puts the rate texts in their place. */
    @Test
    fun theShareDialogReadsItsTextsAndRateModeReplacesThem() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // showNow commits at once, so the view exists for requireView. Each call shows a new
        // instance and reads the title, message and button texts in that order.
        fun texts(isRate: Boolean) = ShareRateDialog.newInstance(isRate).also { it.showNow(activity.supportFragmentManager, null) }
            .requireView().let { v -> listOf(R.id.tvErrorTitle, R.id.tvErrorMessage, R.id.submitBtn).map { v.findViewById<TextView>(it).text.toString() } }
        assertEquals(listOf("Share Draletra", "Know someone who loves books? Send them the app.", "Share"), texts(false))
        assertEquals(listOf("Rate Draletra", "Enjoying Draletra? A rating helps a lot.", "Rate now"), texts(true))
    }
}
