/*
 * Drives app start under Robolectric on the app's Koin graph. The onboarded flag is set through
 * DataStoreManager, the splash is started, and the intent it fires is used to build MainActivity.
 * Startup runs partly off the main thread, so the waits poll the main looper in 200 ms steps with
 * short sleeps, for up to 20 seconds. The other tests check the splash's launch flags, the
 * onboarding screen a new user gets, and the consent flow that allows ads.
 */
package com.velrefen.draletra.ui.splash

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator
import androidx.test.core.app.ApplicationProvider
import com.twodoor.draletra.R
import com.velrefen.draletra.dataStore.DataStoreManager
import com.velrefen.draletra.helpers.googleads.GoogleAdsConsentManager
import com.velrefen.draletra.waitFor
import com.velrefen.draletra.ui.goals.obraVel.ObraVelContainerFragment
import com.velrefen.draletra.ui.progress.ProgressScreenFragment
import com.velrefen.draletra.bookshelf.presentation.BookshelfFragment
import com.velrefen.draletra.ui.main.carousel.MainCarouselFragment
import com.velrefen.draletra.ui.main.grid.MainGridFragment
import com.velrefen.draletra.ui.mainActivity.MainActivity
import com.velrefen.draletra.ui.onboarding.OnboardingFragment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The launcher's job: the splash waits for the startup signals and billing, then opens the main screen;
 * the main screen's job: its bottom tabs show, and each tab shows its own root screen.
 */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun splashOpensMainActivityOnceOnboarded() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Written before the splash is built, so the splash reads an onboarded user and routes to
        // MainActivity rather than to onboarding.
        runBlocking { GlobalContext.get().get<DataStoreManager>().userOnboarded(true) }
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        val started = shadowOf(app)
        // nextStartedActivity removes the intent it returns, so the first one found is kept in
        // next and the loop polls again only while it is null.
        var next = started.nextStartedActivity
        val deadline = System.currentTimeMillis() + 20_000
        while (next == null && System.currentTimeMillis() < deadline) {
            // Advancing the looper clock lets delayed splash work run, and the sleep gives
            // background threads time between rounds.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            Thread.sleep(20)
            next = started.nextStartedActivity
        }
        assertEquals(MainActivity::class.java.name, next?.component?.className)

        // Building MainActivity from the splash's own intent keeps any extras the splash put into
        // it.
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        idleUntil { main.tabsLoaded && shownScreen(main) != null }
        val tabs = main.binding.bottomNavigation.menu
        assertEquals(5, tabs.size())
        val libraryScreen = mapOf(
            R.id.carousel_menu_item to MainCarouselFragment::class.java,
            R.id.grid_menu_item to MainGridFragment::class.java,
            R.id.bookshelf_menu_item to BookshelfFragment::class.java,
        )
        // The first tab is whichever library screen currentTabIds lists first, one of three; the
        // map gives the fragment class expected for that tab.
        assertEquals(libraryScreen[main.currentTabIds.first()], shownScreen(main)?.javaClass)

        // Setting selectedItemId goes through the bottom navigation's selection handling, as a tap
        // would.
        main.binding.bottomNavigation.selectedItemId = R.id.progress_menu_item
        idleUntil { shownScreen(main) is ProgressScreenFragment }
        assertTrue(shownScreen(main) is ProgressScreenFragment)

        main.binding.bottomNavigation.selectedItemId = R.id.goals_menu_item
        idleUntil { shownScreen(main) is ObraVelContainerFragment }
        assertTrue(shownScreen(main) is ObraVelContainerFragment)
    }

    /** The main screen opened after the splash is the root of a new task: no splash stays under it. */
    @Test
    fun mainOpenedAfterTheSplashIsTheRootOfItsTask() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).get()
        // Called directly on an activity that was built but never set up, so only the intent it
        // starts is checked.
        splash.openMainActivity(null)
        val root = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        // Masking with the two flags ignores any other flags and passes only when both NEW_TASK
        // and CLEAR_TASK are set.
        assertEquals(root, shadowOf(splash).nextStartedActivity.flags and root)
    }

    @Test
    fun splashOpensOnboardingOnTheFirstLaunch() {
        runBlocking { GlobalContext.get().get<DataStoreManager>().userOnboarded(false) }
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        waitFor { splash.supportFragmentManager.fragments.any { it is OnboardingFragment } }
        // Its screen shows one Continue and one row of dots.
        val shown = (splash.supportFragmentManager.fragments.first { it is OnboardingFragment }.view as ViewGroup).children.filter { it.isShown }.toList()
        assertEquals(1, shown.count { it is WormDotsIndicator })
        assertEquals(1, shown.count { it is TextView && it.text == "Continue" })
    }

    /** Ads consent asked on the splash: UMP's consent info is requested, then the form; ads are allowed after. */
    @Test
    fun adsConsentAskedOnTheSplashAllowsAds() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val consent = GlobalContext.get().get<GoogleAdsConsentManager>()
        var done = false
        // The callback only sets done; the wait also needs adsAllowed to be true and the form to
        // be no longer active.
        consent.showConsentForm(splash) { done = true }
        waitFor { done && consent.adsAllowed.value && !consent.consentFormActive }
    }

    /** The root screen the selected tab shows. */
    private fun shownScreen(main: MainActivity) =
        main.currentFragment()?.childFragmentManager?.fragments?.lastOrNull { it.isVisible }

    /**
     * Polls the same way as the splash wait, but on timeout it returns without failing, leaving
     * the assertions after it to report the problem.
     */
    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            Thread.sleep(20)
        }
    }
}
