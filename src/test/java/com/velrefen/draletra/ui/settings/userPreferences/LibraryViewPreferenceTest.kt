/*
 * Drives the preferences screen inside MainActivity, on the app's Koin graph and a fresh Realm,
 * and checks that choices reach storage and the main screen. One test taps the library view value
 * with raw touch events, picks grid in the dialog, and expects both the stored LibraryView and the
 * library tab's fragment to change. The other seeds two share flags and checks that each switch
 * shows and saves its own.
 */
package com.velrefen.draletra.ui.settings.userPreferences

import com.velrefen.draletra.shownInTab
import android.widget.RadioButton
import com.twodoor.draletra.R
import com.velrefen.draletra.dataStore.DataStoreManager
import com.velrefen.draletra.library.domain.model.LibraryView
import com.velrefen.draletra.library.domain.repository.LibraryViewPreferencesRepository
import com.velrefen.draletra.subscription.SubscriptionManager
import com.velrefen.draletra.subscription.SubscriptionState
import com.velrefen.draletra.ui.main.carousel.MainCarouselFragment
import com.velrefen.draletra.ui.main.grid.MainGridFragment
import com.velrefen.draletra.ui.mainActivity.MainActivity
import io.realm.Realm
import io.realm.RealmConfiguration
import java.util.UUID
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.assertFalse
import com.velrefen.draletra.models.user.UserPreferences
import com.velrefen.draletra.repositories.user.UserRepository
import org.junit.Test
import com.velrefen.draletra.idleUntil
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** Job 8: the library view chosen on the preferences screen is stored and the main screen's library tab follows it. */
@RunWith(RobolectricTestRunner::class)
class LibraryViewPreferenceTest {

    @Test
    fun theChosenLibraryViewIsStoredAndTheLibraryTabShowsIt() {
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name("libview-${UUID.randomUUID()}").build())
        runBlocking {
            GlobalContext.get().get<DataStoreManager>().userOnboarded(true)
            GlobalContext.get().get<SubscriptionManager>().state.value = SubscriptionState.Active()
        }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        fun shown() = main.shownInTab()
        // With no library view stored yet, the library tab is expected to start on the carousel.
        idleUntil { shown() is MainCarouselFragment }

        val preferences = UserPreferencesFragment()
        main.currentFragment()!!.showTab(preferences)
        // The switch reads "Carousel" once the stored view has been shown, which tells the test
        // the screen is ready.
        idleUntil { preferences.isResumed && preferences.binding.showCarouselViewSwitch.text == "Carousel" }
        // The share switch (a MaterialSwitch) takes a finger's tap under the app's theme.
        assertTrue(preferences.binding.o.isClickable)
        // A finger on the value "Carousel", at its centre: its row opens the picker.
        val value = preferences.binding.showCarouselViewSwitch
        // Window coordinates plus half the view's size give its centre. The DOWN and UP events
        // share one timestamp and go to the decor view, so the touch passes through normal
        // dispatch rather than a direct click.
        val at = IntArray(2).also { value.getLocationInWindow(it) }
        val time = android.os.SystemClock.uptimeMillis()
        listOf(android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP).forEach {
            main.window.decorView.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time, it, at[0] + value.width / 2f, at[1] + value.height / 2f, 0))
        }
        // ShadowDialog.getLatestDialog returns the last dialog Robolectric recorded.
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        // The picker says what it picks.
        assertEquals("Library view", ShadowDialog.getLatestDialog().findViewById<android.widget.TextView>(androidx.appcompat.R.id.alertTitle).text.toString())
        ShadowDialog.getLatestDialog().findViewById<RadioButton>(R.id.libraryGrid).performClick()

        val stored = GlobalContext.get().get<LibraryViewPreferencesRepository>()
        idleUntil { shown() is MainGridFragment }
        // first() takes the value the repository's flow emits now, and that value must already be
        // GRID.
        assertEquals(LibraryView.GRID, runBlocking { stored.observeLibraryView().first() })
        assertTrue(shown() is MainGridFragment)
    }

    @Test
    fun eachShareSwitchShowsAndSavesItsOwnSetting() {
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name("shareprefs-${UUID.randomUUID()}").build())
        runBlocking { GlobalContext.get().get<DataStoreManager>().userOnboarded(true) }
        val users = GlobalContext.get().get<UserRepository>()
        // The two share flags are seeded with opposite values, so a switch that showed the other's
        // setting would fail the checks below.
        users.savePreferences(UserPreferences().apply { showSolnoRenDialog = false; showDetailedFlowSolnoRenDialog = true })
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idleUntil { main.currentFragment() != null }
        val preferences = UserPreferencesFragment()
        main.currentFragment()!!.showTab(preferences)
        idleUntil { preferences.isResumed && preferences.viewModel.preferences != null }
        assertFalse(preferences.binding.o.isChecked)
        assertTrue(preferences.binding.p.isChecked)
        preferences.binding.o.isPressed = true
        preferences.binding.o.performClick()
        // The test idles until the stored flag turns true. The other flag must stay true and its
        // switch must stay checked.
        idleUntil { users.getUserPreferences().showSolnoRenDialog }
        assertTrue(preferences.binding.p.isChecked && users.getUserPreferences().showDetailedFlowSolnoRenDialog)
    }
}
