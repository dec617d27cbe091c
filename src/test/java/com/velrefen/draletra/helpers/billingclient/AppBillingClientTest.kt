/*
 * Drives AppBillingClient with no store connected, using a StoreFixture's achievements and clock
 * and a fresh SubscriptionManager. It checks that purchases and restores fail and that the
 * subscription stays inactive. The purchase SDK answers on the main thread, so each call runs on
 * an IO coroutine while the test thread keeps idling the Robolectric main looper. The third test
 * calls the status-fetch error callback directly and checks that the end date stored in Realm
 * decides whether the subscription is active.
 */
package com.velrefen.draletra.helpers.billingclient

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.android.billingclient.api.ProductDetails
import com.dornetia.sdk.delegate.PurchaseResult
import com.dornetia.sdk.delegate.RestorationResult
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.PurchasesErrorCode
import com.velrefen.draletra.StoreFixture
import com.velrefen.draletra.helpers.loggers.FirebaseUserProperties
import com.velrefen.draletra.models.user.UserProperties
import com.velrefen.draletra.subscription.SubscriptionManager
import io.realm.Realm
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 52: purchases and restores end unpaid here (no store answers), and Pro stays locked. */
@RunWith(RobolectricTestRunner::class)
class AppBillingClientTest {
    /**
     * Shared with the client, so isActive reflects what the client decided.
     */
    internal val subscription = SubscriptionManager()
    internal lateinit var client: AppBillingClient

    @Before
    fun setUp() {
        val fixture = StoreFixture()
        client = AppBillingClient(fixture.achievements, fixture.now, FirebaseUserProperties(), subscription)
    }

    /**
     * Calls the non-public String constructor of ProductDetails by reflection, passing a minimal
     * subscription product with no offers.
     */
    private fun productDetails(productId: String): ProductDetails =
        ProductDetails::class.java.getDeclaredConstructor(String::class.java).apply { isAccessible = true }
            .newInstance("""{"productId":"$productId","type":"subs","title":"Pro","name":"Pro","description":"","subscriptionOfferDetails":[]}""")

    /** The purchase SDK answers on the main thread: runs [block] elsewhere while the main looper turns. */
    private fun <T> whileMainLooperRuns(block: suspend () -> T): T {
        // The block starts off the test thread so the loop below can keep the main looper turning.
        // Running it on the test thread would wait for answers the looper never delivers.
        val result = CoroutineScope(Dispatchers.IO).async { block() }
        while (!result.isCompleted) {
            // idle runs the queued main-thread tasks, including the SDK's answers. The sleep gives
            // the IO coroutine time between passes.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // The result has already completed, so await returns at once.
        return runBlocking { result.await() }
    }

    @Test
    fun paywallPurchaseWithoutStoreOfferingsEndsUnpaidAndProStaysLocked() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

        // There are no offer details and no store answers, so the purchase ends as Failed.
        val result = whileMainLooperRuns { client.purchase(activity, productDetails("billing12_prod"), null, null) }

        assertTrue(result is PurchaseResult.Failed)
        // No default package is available once offerings are missing.
        assertNull(client.getDefaultPackage())
        assertFalse(subscription.isActive())
    }

    @Test
    fun restoreWithoutStoreFailsAndProStaysLocked() {
        assertTrue(whileMainLooperRuns { client.restorePurchases() } is RestorationResult.Failed)
        assertFalse(subscription.isActive())
    }

    @Test
    fun failedStatusFetchFallsBackToTheStoredProEndDate() {
        // Writes the user record with id "me" and the given end date, replacing any earlier
        // record.
        fun storeEndDate(millis: Long) = Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction { realm.copyToRealmOrUpdate(UserProperties().apply { id = "me"; proEndDateMillis = millis }) }
        }
        val networkError = PurchasesError(PurchasesErrorCode.NetworkError)

        // With an end date one minute in the past, the error fallback leaves Pro inactive.
        storeEndDate(System.currentTimeMillis() - 60_000)
        AppBillingClient.FetchUserInfoCallback(client).onError(networkError)
        assertFalse(subscription.isActive())

        // With an end date one day ahead (86,400,000 ms), the same error now turns Pro on.
        storeEndDate(System.currentTimeMillis() + 86_400_000)
        AppBillingClient.FetchUserInfoCallback(client).onError(networkError)
        assertTrue(subscription.isActive())
    }
}
