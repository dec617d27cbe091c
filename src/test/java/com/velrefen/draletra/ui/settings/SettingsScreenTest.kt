/*
 * Exercises SettingsFragment on the app's Koin graph, with a fresh Realm for each test. It covers
 * switch taps reaching stored models, the back control on MainActivity's tab, the order and full
 * width of the settings rows, and the layout of the paywall opened from the premium row. Each test
 * waits for the version number text before it touches the screen.
 */
package com.velrefen.draletra.ui.settings

import com.velrefen.draletra.waitFor
import com.velrefen.draletra.dataStore.DataStoreManager
import com.velrefen.draletra.idleUntil
import com.velrefen.draletra.shownInTab
import com.velrefen.draletra.tapWithFinger
import com.velrefen.draletra.ui.mainActivity.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.koin.core.context.GlobalContext
import androidx.fragment.app.FragmentActivity
import com.velrefen.draletra.models.user.UserDataCollectionModel
import com.velrefen.draletra.models.user.UserPreferences
import io.realm.Realm
import io.realm.RealmConfiguration
import java.util.UUID
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Job 7, the settings hub: the real screen on the app's Koin, its switches stored in Realm. */
@RunWith(RobolectricTestRunner::class)
class SettingsScreenTest {

    /**
     * Runs before each test. A uniquely named Realm file keeps the tests apart, and a default
     * UserPreferences row gives the screen preferences to read.
     */
    @Before
    fun freshRealm() {
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name("settings-${UUID.randomUUID()}").build())
        Realm.getDefaultInstance().use { realm -> realm.executeTransaction { it.insertOrUpdate(UserPreferences()) } }
    }

    /**
     * Opens a Realm instance, reads the first row of the given class and closes the instance
     * again.
     */
    private fun <T : io.realm.RealmModel> stored(cls: Class<T>) = Realm.getDefaultInstance().use { it.where(cls).findFirst() }

    @Test
    fun theSwitchesAreTappableAndStored() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val screen = SettingsFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()
        val binding = screen.binding!!
        // The listeners are set when the stored settings have been shown.
        waitFor { binding.versionNumber.text.isNotEmpty() }

        // Under the app's theme a MaterialSwitch is clickable, as a finger needs.
        assertTrue(binding.crashSw.isClickable && binding.darkMode.isClickable)
        binding.crashSw.performClick()
        // The crash switch is expected to set reportCrashes to true in the stored
        // UserDataCollectionModel.
        waitFor { stored(UserDataCollectionModel::class.java)?.reportCrashes == true }
    }

    @Test
    fun aFingerOnTheBackControlLeavesTheSettings() {
        // The onboarded flag is stored through DataStoreManager before MainActivity is built, so
        // it is already set when the activity starts.
        runBlocking { GlobalContext.get().get<DataStoreManager>().userOnboarded(true) }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idleUntil { main.currentFragment() != null }
        val screen = SettingsFragment()
        main.currentFragment()!!.showTab(screen)
        // Waits until the fragment has a view and has shown its stored settings before it looks up
        // the back area.
        idleUntil { screen.view != null && screen.binding!!.versionNumber.text.isNotEmpty() }
        val back = screen.binding!!.topBarBackArea
        main.tapWithFinger(back)
        // Passes once the tab shows any fragment other than SettingsFragment.
        idleUntil { main.shownInTab() !is SettingsFragment }
        assertFalse(main.shownInTab() is SettingsFragment)
    }

    /** The page's name first, then one full-width line a setting, each under the one before; the premium row in words, no bare art. */
    @Test
    fun eachSettingIsOneLineUnderThePagesName() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val screen = SettingsFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()
        val b = screen.binding!!
        // Positions mean something only after layout, so the wait also requires proBtn to have a
        // nonzero width.
        waitFor { b.versionNumber.text.isNotEmpty() && b.proBtn.width > 0 }
        fun android.view.View.y() = IntArray(2).also { getLocationOnScreen(it) }[1]
        val title = b.root.findViewById<android.widget.TextView>(com.twodoor.draletra.R.id.title_tv)
        assertEquals("Settings", title.text.toString())
        val rows = listOf(b.draletraPremiumView.root, b.proBtn, b.newBtn, b.restoreBtn, b.syncBtn, b.userPreferencesTv, b.darkMode, b.referralBtn,
            b.faqTv, b.contactBtn, b.rateAppBtn, b.likeBtn, b.shareBtn, b.twitterBtn, b.instagramBtn, b.discordBtn, b.crashSw, b.termsBtn, b.privacyBtn)
        // Holds a running bottom edge. It starts at the title's bottom and moves to each row's
        // bottom once that row passes, so every row must start at or below the one before and span
        // the root's full width.
        var above = title.y() + title.height
        for (row in rows) {
            assertTrue("${row.id} at ${row.y()} under $above, ${row.width} wide", row.y() >= above && row.width == b.root.width)
            above = row.y() + row.height
        }
        assertTrue(b.draletraPremiumView.proText.text.isNotEmpty() && b.draletraPremiumView.proButton.isShown)
        // The premium row must carry text and a visible button, while its logo view is hidden.
        assertEquals(android.view.View.GONE, b.draletraPremiumView.root.findViewById<android.view.View>(com.twodoor.draletra.R.id.logoDraletra).visibility)
    }

    /** The premium row's paywall is one scroll taking the window: its title, "Choose plan", the plans, then the terms. */
    @Test
    fun thePaywallReadsInOneScrollFromItsTitleToItsTerms() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val screen = SettingsFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()
        waitFor { screen.binding!!.versionNumber.text.isNotEmpty() }
        screen.binding!!.draletraPremiumView.root.performClick()
        // The paywall opens as a child fragment of SettingsFragment, and the wait also needs it
        // laid out with a nonzero height.
        waitFor { screen.childFragmentManager.fragments.any { it is com.velrefen.draletra.ui.pro.LongProDialogFragment && it.view?.height ?: 0 > 0 } }
        val paywall = screen.childFragmentManager.fragments.filterIsInstance<com.velrefen.draletra.ui.pro.LongProDialogFragment>().single()
        val root = paywall.requireView()
        val b = paywall.binding
        waitFor { b.headerTv.text.isNotEmpty() }
        val scroll = root.findViewById<android.view.View>(com.twodoor.draletra.R.id.layouts_scroll)
        // The scroll must fill at least three quarters of the paywall's root. With a 1000-pixel
        // root, that is at least 750 pixels.
        assertTrue("${scroll.height} of ${root.height}", scroll.height >= root.height * 3 / 4)
        fun android.view.View.y() = IntArray(2).also { getLocationOnScreen(it) }[1]
        val order = listOf(b.headerTv, root.findViewById(com.twodoor.draletra.R.id.choose_plan_tv), b.planOne, b.planThree, b.planTwo, b.termsBtn2)
        // zipWithNext pairs each view with the next, so the header, the plan title, the three
        // plans in on-screen order and the terms button must each end at or above the next one's
        // top.
        for ((upper, lower) in order.zipWithNext()) assertTrue("${upper.y()} ${lower.y()}", upper.y() + upper.height <= lower.y())
    }
}
