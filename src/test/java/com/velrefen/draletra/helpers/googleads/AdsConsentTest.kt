package com.velrefen.draletra.helpers.googleads

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.velrefen.draletra.helpers.RewardedAdsHelper
import com.velrefen.draletra.ui.mainActivity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 54: a rewarded ad asked for with none loaded answers at once (the caller's failure message); the consent form decides whether ads may load (the app's consent manager on its Koin; UMP's stand-in needs no consent; the allowed path: AppStartTest). */
@RunWith(RobolectricTestRunner::class)
class AdsConsentTest {
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    private val consent = GlobalContext.get().get<GoogleAdsConsentManager>()

    @Test
    fun aConsentFormWhoseActivityGoesAwayKeepsAdsOff() {
        consent.showConsentForm(activity) {}
        val generation = consent.generation

        consent.clearActivityReferences(activity)
        shadowOf(Looper.getMainLooper()).idle()

        assertFalse(consent.adsAllowed.value)
        assertFalse(consent.consentFormActive)
        assertEquals(generation + 1, consent.generation)
    }

    @Test
    fun withNoAdLoadedARewardedAdAnswersNotShownAtOnce() {
        var shown: Boolean? = null
        GlobalContext.get().get<RewardedAdsHelper>().showRewardedAd(Robolectric.buildActivity(MainActivity::class.java).get()) { shown = it }
        assertEquals(false, shown)
    }
}
