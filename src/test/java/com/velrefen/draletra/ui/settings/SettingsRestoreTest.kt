/*
 * Runs the real SettingsFragment in a Robolectric activity on the app's Koin graph and taps
 * Restore purchases. It then checks the toast, the view model's most recent state and the
 * subscription manager. The local waitFor drives the main looper while it polls, so posted work
 * can finish.
 */
package com.velrefen.draletra.ui.settings

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.google.android.material.R as MaterialR
import com.velrefen.draletra.subscription.SubscriptionManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Job 52 from Settings: "Restore purchases" asks the app's billing client, finds nothing here and leaves Pro locked. */
@RunWith(RobolectricTestRunner::class)
class SettingsRestoreTest {

    /**
     * Polls every 10 ms for up to 15 seconds, idling the main looper on each turn, and returns the
     * condition's final value so the caller can assert on it.
     */
    private fun waitFor(condition: () -> Boolean): Boolean {
        val deadline = System.currentTimeMillis() + 15_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return condition()
    }

    @Test
    fun restoreWithoutPurchasesSaysSoAndProStaysLocked() {
        // The settings switches are Material 3 switches, which need a Material 3 theme to measure.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java)
            .apply { get().setTheme(MaterialR.style.Theme_Material3_DayNight_NoActionBar) }.setup().get()
        val settings = SettingsFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, settings).commitNow()
        // A tap before the click listener is attached would do nothing, so the test waits for the
        // listener first.
        assertTrue(waitFor { settings.binding.restoreBtn.hasOnClickListeners() })

        settings.binding.restoreBtn.performClick()

        assertTrue(waitFor { ShadowToast.getTextOfLatestToast() == "No purchases found" })
        // replayCache.last() reads the most recent state the flow still holds.
        assertEquals(SettingsViewModel.UiState.RestorePurchasesFailed, settings.settingsViewModel.uiState.replayCache.last())
        assertFalse(GlobalContext.get().get<SubscriptionManager>().isActive())
    }
}
