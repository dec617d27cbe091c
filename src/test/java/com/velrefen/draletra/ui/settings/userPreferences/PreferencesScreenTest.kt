/*
 * Opens UserPreferencesFragment on MainActivity's tab and checks the back control, the
 * notifications notice and the row layout. Before each test the Realm is fresh and the user is
 * marked onboarded. openPreferences builds a new fragment each time and waits for it to resume and
 * be laid out, so a test can change system state and then open the screen again.
 */
package com.velrefen.draletra.ui.settings.userPreferences

import android.app.NotificationManager
import com.velrefen.draletra.dataStore.DataStoreManager
import com.velrefen.draletra.idleUntil
import com.velrefen.draletra.shownInTab
import com.velrefen.draletra.tapWithFinger
import com.velrefen.draletra.ui.mainActivity.MainActivity
import io.realm.Realm
import io.realm.RealmConfiguration
import java.util.UUID
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The preferences screen opened on the main screen's tab: its back control and its notice when notifications are off. */
@RunWith(RobolectricTestRunner::class)
class PreferencesScreenTest {
    private lateinit var main: MainActivity

    @Before
    fun openMain() {
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name("prefs-${UUID.randomUUID()}").build())
        runBlocking { GlobalContext.get().get<DataStoreManager>().userOnboarded(true) }
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idleUntil { main.currentFragment() != null }
    }

    /**
     * Waits for a nonzero width because the layout checks below read on-screen positions.
     */
    private fun openPreferences() = UserPreferencesFragment().also { preferences ->
        main.currentFragment()!!.showTab(preferences)
        idleUntil { preferences.isResumed && preferences.view?.width ?: 0 > 0 }
    }

    @Test
    fun aFingerOnTheBackControlLeavesThePreferences() {
        val back = openPreferences().binding.q
        main.tapWithFinger(back)
        idleUntil { main.shownInTab() !is UserPreferencesFragment }
        assertFalse(main.shownInTab() is UserPreferencesFragment)
    }

    @Test
    fun theNoticeShowsItsWordsOnlyWhenNotificationsAreOff() {
        assertFalse(openPreferences().binding.c.isShown)
        // Notifications are turned off through Robolectric's NotificationManager shadow, and a new
        // screen is then opened so it reads the changed state.
        shadowOf(main.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        val binding = openPreferences().binding
        assertEquals("Notifications are off", binding.c.text.toString())
        assertTrue(binding.l.isShown && binding.l.text.isNotEmpty() && binding.b.isShown)
    }

    /** The page's name follows Back at the top, and below it each setting takes a line of its own, its value on that line. */
    @Test
    fun theTitleComesFirstAndEachSettingHasItsOwnLine() {
        val binding = openPreferences().binding
        // Builds a window-space rectangle from a view's location and size.
        fun box(v: android.view.View) = IntArray(2).also { v.getLocationInWindow(it) }.let { android.graphics.Rect(it[0], it[1], it[0] + v.width, it[1] + v.height) }
        val title = binding.root.findViewById<android.widget.TextView>(com.twodoor.draletra.R.id.prefs_title)
        assertEquals("User preferences", title.text.toString())
        val rows = listOf(title, binding.f, binding.m, binding.i, binding.j, binding.o, binding.p).map { box(it) }
        // Collects the index of each row whose top lies above the previous row's bottom, so an
        // empty list means no two rows overlap vertically.
        assertEquals(emptyList<Int>(), (1 until rows.size).filter { rows[it].top < rows[it - 1].bottom })
        // binding.g must start above binding.f's bottom, and the carousel switch above binding.m's
        // bottom, so each pair shares a line.
        assertTrue(box(binding.g).top < box(binding.f).bottom && box(binding.showCarouselViewSwitch).top < box(binding.m).bottom)
    }
}
