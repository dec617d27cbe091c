/*
 * Drives the onboarding help page in Robolectric the way a finger would. It registers a settings
 * store in Koin and shows the page inside a bare activity. It then taps choice rows through the
 * window's touch pipeline, asks the page to save, and polls the stored setting. Each tap is
 * followed by idling the main looper, so the page's click handling has run before the next tap.
 */
package com.velrefen.draletra.ui.onboarding

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import com.twodoor.draletra.R
import com.velrefen.draletra.dataStore.DataStoreManager
import com.velrefen.draletra.dataStore.DataStoreManagerImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class OnboardingHelpPageTest {

    /** A finger on a help choice's words marks it, a second touch unmarks it, and the marked ones are saved. */
    @Test
    fun aTouchedChoiceIsMarkedUnmarkedAndSaved() {
        // Unconfined runs the store's coroutines on the calling thread instead of a background
        // pool.
        loadKoinModules(module { single<DataStoreManager> { DataStoreManagerImpl(ApplicationProvider.getApplicationContext(), Dispatchers.Unconfined) } })
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val page = OnboardingDraletraHelpFragment.newInstance()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        // Lets the page finish posting its list layout, so the view holders looked up below exist.
        shadowOf(Looper.getMainLooper()).idle()
        fun touch(row: Int) {
            val words = page.binding.recyclerView.findViewHolderForAdapterPosition(row)!!.itemView.findViewById<android.view.View>(R.id.item_tv)
            val at = IntArray(2).also { words.getLocationInWindow(it) }
            // The tap lands on the centre of the row's text, in window coordinates, so it reaches
            // the row only through the real hit testing of the view tree.
            val x = at[0] + words.width / 2f
            val y = at[1] + words.height / 2f
            val t = SystemClock.uptimeMillis()
            for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) activity.window.decorView.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0))
            shadowOf(Looper.getMainLooper()).idle()
        }
        // Row 1 is marked once; row 3 is marked and then unmarked, so only row 1 should remain
        // marked when saving.
        touch(1)
        touch(3)
        touch(3)
        page.saveSelectedHelpItem()
        fun saved() = runBlocking { GlobalContext.get().get<DataStoreManager>().getSettings() }
        val deadline = System.currentTimeMillis() + 5000
        // Saving may finish later; this polls every 20 ms for up to 5 s, idling the looper each
        // round, until the stored setting is no longer null.
        while (saved() == null && System.currentTimeMillis() < deadline) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() }
        assertEquals("1", saved())
    }
}
