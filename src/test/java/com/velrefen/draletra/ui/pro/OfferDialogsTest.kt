/*
 * Robolectric tests that open three offer dialogs in a bare FragmentActivity, getting ProHelper
 * and billing from Koin's global context. Each test shows a dialog and idles the main looper so it
 * binds. It then reads prices or texts from the dialog's binding and taps buy or close, idling the
 * looper again. The closing checks are that pro stays inactive, that a failed purchase was logged,
 * or that the dialog was removed.
 */
package com.velrefen.draletra.ui.pro

import android.os.Looper
import android.view.View
import android.widget.TextView
import com.twodoor.draletra.R
import androidx.fragment.app.FragmentActivity
import com.velrefen.draletra.helpers.billingclient.AppBillingApi
import com.velrefen.draletra.helpers.billingclient.AppBillingClientTest
import com.velrefen.draletra.subscription.SubscriptionManager
import com.velrefen.draletra.ui.dialog.ProDialogOrigin
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import com.velrefen.draletra.ui.pro.helpers.PaywallPlacement
import com.velrefen.draletra.ui.pro.helpers.ProHelper
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/** Job 51: the Christmas offer and the onboarding's video paywall open as their callers open them; with no store packages they show the fallback prices and buy nothing. */
@RunWith(RobolectricTestRunner::class)
class OfferDialogsTest {

    @Test
    fun xmasOfferWithoutStorePackagesShowsFallbackPricesAndLeavesProLocked() {
        // setUp() is called by hand to build the test billing client and its subscription. The
        // client is then registered as AppBillingApi so the dialog resolves it.
        val billing = AppBillingClientTest().apply { setUp() }
        loadKoinModules(module { single<AppBillingApi> { billing.client } })
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

        val dialog = XmasDialog.newInstance(ProDialogOrigin.DEEPLINK)
        // showNow commits at once, so the binding exists by the time the looper is idled.
        dialog.showNow(activity.supportFragmentManager, "offer")
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("29.99 USD", dialog.binding.oldPriceText.text.toString())
        assertEquals("14.99 USD", dialog.binding.newPriceText.text.toString())
        dialog.binding.ctaButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // After the call-to-action tap and the idle, the subscription is still inactive.
        assertFalse(billing.subscription.isActive())
    }

    @Test
    fun theVideoOnboardingPlacementShowsTheVideoPaywallWithFallbackPrices() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The callback is empty because the test finds the paywall through the fragment manager,
        // not through the callback.
        GlobalContext.get().get<ProHelper>().showPaywallWithCallback(PaywallPlacement.VideoOnboarding, activity.supportFragmentManager) {}
        shadowOf(Looper.getMainLooper()).idle()

        // single() fails if the placement opened no video paywall or more than one.
        val paywall = activity.supportFragmentManager.fragments.filterIsInstance<VideoPaywallDialogFragment>().single()
        assertEquals("4.99 USD / mo", paywall.binding.monthlyPlan.findViewById<TextView>(R.id.priceView).text.toString())
        paywall.binding.closeButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Close removed the dialog from the fragment manager.
        assertFalse(paywall.isAdded)
    }

    @Test
    fun theGiftOfferReadsItsWordsAndItsWordedBuyAndCloseTakeTheTap() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        GlobalContext.get().get<ProHelper>().showPaywallWithCallback(PaywallPlacement.Discounted, activity.supportFragmentManager) {}
        shadowOf(Looper.getMainLooper()).idle()

        val gift = activity.supportFragmentManager.fragments.filterIsInstance<ProGiftDialog>().single()
        val b = gift.binding
        // Checks the title and body, plus six texts looked up by id from the root. Each must be
        // shown and hold more than whitespace.
        for (text in listOf(b.titleView, b.offerBody) + listOf(R.id.goalTitle, R.id.goalBody, R.id.statsTitle, R.id.statsBody,
                R.id.unlimitedTitle, R.id.unlimitedBody).map { b.root.findViewById<TextView>(it) }) {
            assertTrue(text.isShown && text.text.isNotBlank())
        }
        assertEquals("Close", b.closeButton.contentDescription)
        // A finger on Get pro's word meets the clickable view under it: the buy region, with a size.
        val buy = generateSequence<View>(b.getProButton) { it.parent as? View }.first { it.isClickable }
        assertEquals("Get pro", b.getProButton.text.toString())
        // === demands that the first clickable ancestor is iapRegion itself. A non-zero size means
        // a finger can land on it.
        assertTrue(buy === b.iapRegion && buy.width > 0 && buy.height > 0)
        buy.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // No reduced package here: onBuyClicked logs the failed purchase and the offer stays.
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").any { it.msg.startsWith("event subscription_reduced_purchase_failed") })
        // After the failed purchase the gift dialog is still attached.
        assertTrue(gift.isAdded)
        b.closeButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(gift.isAdded)
    }
}
