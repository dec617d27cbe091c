package com.velrefen.draletra.helpers.billingclient

import android.app.Application
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import com.android.billingclient.api.ProductDetails
import com.dornetia.sdk.delegate.PurchaseResult
import com.dornetia.sdk.delegate.RestorationResult
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.PurchasesErrorCode
import com.velrefen.draletra.book_catalog.data.BookCatalogSubmissionMapper
import com.velrefen.draletra.book_catalog.domain.CatalogSubmission
import com.velrefen.draletra.book_catalog.domain.CatalogSubmissionRepository
import com.velrefen.draletra.book_spine.data.PersonalSpineFiles
import com.velrefen.draletra.dataStore.DataStoreManagerImpl
import com.velrefen.draletra.helpers.connection.NetworkConnectionManager
import com.velrefen.draletra.helpers.loggers.FirebaseUserProperties
import com.velrefen.draletra.models.user.UserProperties
import com.velrefen.draletra.repositories.AchievementsRepository
import com.velrefen.draletra.repositories.BookRepository
import com.velrefen.draletra.repositories.GoalRepository
import com.velrefen.draletra.subscription.SubscriptionManager
import com.velrefen.draletra.ui.fenleTra.usecase.FetchFenleTraUseCase
import io.realm.Realm
import io.realm.RealmConfiguration
import java.io.File
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Job 52: purchases and restores end unpaid here (no store answers), and Pro stays locked. */
@RunWith(RobolectricTestRunner::class)
class AppBillingClientTest {
    internal val subscription = SubscriptionManager()
    internal lateinit var client: AppBillingClient

    @Before
    fun setUp() {
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name("billing-${UUID.randomUUID()}").build())
        val app = ApplicationProvider.getApplicationContext<Application>()
        val now = Dispatchers.Unconfined
        val scope = CoroutineScope(now)
        val network = NetworkConnectionManager(app)
        val catalog = object : CatalogSubmissionRepository {
            override suspend fun save(submission: CatalogSubmission) = Unit
            override suspend fun remove(submissionId: String) = true
            override suspend fun clearAll() = Unit
        }
        lateinit var achievements: AchievementsRepository
        lateinit var books: BookRepository
        val goals = GoalRepository(scope, lazy { achievements }, network, now, now, subscription)
        books = BookRepository(
            DataStoreManagerImpl(app, now), lazy { achievements }, lazy { goals }, now, now, scope, now,
            lazy { FetchFenleTraUseCase(books, now) }, network, subscription, catalog, BookCatalogSubmissionMapper(),
            PersonalSpineFiles(File(app.filesDir, "spines"), now, { emptySet() }, { emptySet() }), { },
        )
        achievements = AchievementsRepository(scope, books, goals, now, subscription)
        client = AppBillingClient(achievements, now, FirebaseUserProperties(), subscription)
    }

    private fun productDetails(productId: String): ProductDetails =
        ProductDetails::class.java.getDeclaredConstructor(String::class.java).apply { isAccessible = true }
            .newInstance("""{"productId":"$productId","type":"subs","title":"Pro","name":"Pro","description":"","subscriptionOfferDetails":[]}""")

    @Test
    fun paywallPurchaseWithoutStoreOfferingsEndsUnpaidAndProStaysLocked() = runBlocking {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

        val result = client.purchase(activity, productDetails("billing12_prod"), null, null)

        assertTrue(result is PurchaseResult.Failed)
        assertNull(client.getDefaultPackage())
        assertFalse(subscription.isActive())
    }

    @Test
    fun restoreWithoutStoreFailsAndProStaysLocked() = runBlocking {
        assertTrue(client.restorePurchases() is RestorationResult.Failed)
        assertFalse(subscription.isActive())
    }

    @Test
    fun failedStatusFetchFallsBackToTheStoredProEndDate() {
        fun storeEndDate(millis: Long) = Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction { realm.copyToRealmOrUpdate(UserProperties().apply { id = "me"; proEndDateMillis = millis }) }
        }
        val networkError = PurchasesError(PurchasesErrorCode.NetworkError)

        storeEndDate(System.currentTimeMillis() - 60_000)
        AppBillingClient.FetchUserInfoCallback(client).onError(networkError)
        assertFalse(subscription.isActive())

        storeEndDate(System.currentTimeMillis() + 86_400_000)
        AppBillingClient.FetchUserInfoCallback(client).onError(networkError)
        assertTrue(subscription.isActive())
    }
}
