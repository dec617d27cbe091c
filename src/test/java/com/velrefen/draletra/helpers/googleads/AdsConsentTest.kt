package com.velrefen.draletra.helpers.googleads

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 54: the consent form decides whether ads may load (the app's consent manager on its Koin; UMP's stand-in needs no consent). */
@RunWith(RobolectricTestRunner::class)
class AdsConsentTest {
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    private val consent = GlobalContext.get().get<GoogleAdsConsentManager>()

    private fun waitFor(condition: () -> Boolean): Boolean {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return condition()
    }

    private fun consentInfoKnown() {
        UserMessagingPlatform.getConsentInformation(activity)
            .requestConsentInfoUpdate(activity, ConsentRequestParameters.Builder().build(), {}, {})
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun adsAreAllowedOnceTheConsentFormCloses() {
        consentInfoKnown()
        var closed = false
        consent.showConsentForm(activity) { closed = true }
        assertFalse(consent.adsAllowed.value)

        assertTrue(waitFor { consent.adsAllowed.value })
        assertTrue(closed)
        assertTrue(consent.isAdRequestAllowed())
    }

    @Test
    fun aConsentFormWhoseActivityGoesAwayKeepsAdsOff() {
        consentInfoKnown()
        consent.showConsentForm(activity) {}
        val generation = consent.generation

        consent.clearActivityReferences(activity)
        shadowOf(Looper.getMainLooper()).idle()

        assertFalse(consent.adsAllowed.value)
        assertFalse(consent.consentFormActive)
        assertEquals(generation + 1, consent.generation)
    }
}
