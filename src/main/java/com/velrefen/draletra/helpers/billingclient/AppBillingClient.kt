/*
 * Connects the app's paywalls and restore flow to RevenueCat, and copies the resulting Pro state
 * into SubscriptionManager, Firebase analytics and the Dornetia SDK. Offerings are fetched into an
 * in-memory package list, and the product-ID getters search that list. Purchases go through
 * purchaseWith, whose callbacks log analytics per dialog and grant Pro for every product except
 * the diamond ones. Customer-info callbacks decide whether Pro is active, set paying-user
 * properties and push a status to Dornetia, and they fall back to a Realm end date when RevenueCat
 * reports no Pro. The dialog origin and type fields are shared state: purchasePackage writes them
 * and the success and failure handlers read them later.
 */
package com.velrefen.draletra.helpers.billingclient

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.android.billingclient.api.ProductDetails
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import com.google.firebase.analytics.logEvent
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.revenuecat.purchases.CacheFetchPolicy
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.Package
import com.revenuecat.purchases.PurchaseParams
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.PurchasesException
import com.revenuecat.purchases.awaitOfferings
import com.revenuecat.purchases.interfaces.ReceiveCustomerInfoCallback
import com.revenuecat.purchases.purchaseWith
import com.dornetia.sdk.Dornetia
import com.dornetia.sdk.delegate.PurchaseResult
import com.dornetia.sdk.delegate.RestorationResult
import com.dornetia.sdk.models.entitlements.Entitlement
import com.dornetia.sdk.models.entitlements.SubscriptionStatus
import com.velrefen.draletra.helpers.loggers.FirebaseUserProperties
import com.velrefen.draletra.helpers.loggers.ProDialogsAnalytics
import com.velrefen.draletra.isProActive
import com.velrefen.draletra.models.user.UserProperties
import com.velrefen.draletra.repositories.AchievementsRepository
import com.velrefen.draletra.storeProductId
import com.velrefen.draletra.subscription.SubscriptionManager
import com.velrefen.draletra.ui.dialog.ProDialogOrigin
import com.velrefen.draletra.ui.dialog.ProDialogType
import io.realm.Realm
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume

/**
 * Pro is only ever switched on here; on subscriptionManager, no path in this class calls anything
 * except activatePro and isActive.
 */
internal class AppBillingClient(
    private val achievementsRepository: AchievementsRepository,
    private val ioDispatcher: CoroutineDispatcher,
    private val firebaseUserProperties: FirebaseUserProperties,
    val subscriptionManager: SubscriptionManager
) : AppBillingApi {

    /**
     * SupervisorJob keeps one failed fetch or Realm check from cancelling the other coroutines
     * launched in this scope; nothing in this class cancels the scope.
     */
    private val coroutineScope = CoroutineScope(SupervisorJob() + ioDispatcher)

    private val proDialogsAnalytics: ProDialogsAnalytics by lazy {
        ProDialogsAnalytics()
    }

    /**
     * Written by purchasePackage and read by purchaseFailed and onPurchaseSuccess; purchase()
     * leaves them untouched, so its analytics carry the last values written, or these defaults.
     */
    private var proDialogOrigin = ProDialogOrigin.UNKNOWN
    private var proDialogType = ProDialogType.DEFAULT_PRO_DIALOG

    /**
     * Resolved on first access rather than at construction, so building this client does not touch
     * the RevenueCat singleton.
     */
    private val purchases: Purchases by lazy {
        Purchases.sharedInstance
    }

    /**
     * Filled only by fetchLatestPurchaseData; it stays empty until the first successful offerings
     * fetch, and until then every package getter returns null.
     */
    private val packages: MutableList<Package> =
        mutableListOf()

    /**
     * Invoked after every successful purchase, diamond products included, with the product ID and
     * the recorded dialog origin.
     */
    private var purchaseListener: ((String, ProDialogOrigin) -> Unit)? = null
    /**
     * Set by initialize and consumed or dropped by clearPendingCallbackAfterDelay.
     */
    private var pendingCallback: (() -> Unit)? = null
    private var retryCount = 0
    private var failureCount = 0

    override fun setOnPurchaseListener(
        listener: (String, ProDialogOrigin) -> Unit
    ) {
        purchaseListener = listener
    }

    override suspend fun prepareCachedUserInfo() {
        withContext(ioDispatcher) {
            // Turns the callback into a suspension; CACHE_ONLY reads only what RevenueCat has
            // stored, and an error resumes with null so nothing is activated.
            val cached = suspendCancellableCoroutine<CustomerInfo?> { continuation ->
                purchases.getCustomerInfo(
                    CacheFetchPolicy.CACHE_ONLY,
                    PrepareCachedUserInfoCallback(continuation)
                )
            }
            // A missing or inactive cache leaves the current Pro state unchanged rather than
            // turning it off.
            if (cached != null && cached.isProActive()) {
                subscriptionManager.activatePro()
            }
        }
    }

    /**
     * Suspends for the offerings fetch plus a fixed 20-second delay, so a caller waits at least 20
     * seconds before this returns.
     */
    override suspend fun initialize(
        onPackagesUnavailable: () -> Unit
    ) {
        pendingCallback = onPackagesUnavailable

        // This only registers a callback and returns, so customer status and offerings load
        // concurrently and the status arrives later through FetchUserStatusCallback.
        fetchUserStatus()

        withContext(ioDispatcher) {
            fetchLatestPurchaseData()
        }

        // The 20-second wait starts only after the offerings fetch has returned, whether it
        // succeeded or not.
        clearPendingCallbackAfterDelay()
    }

    /**
     * These alias getters all search the same list; default, selected and current resolve to the
     * same one-year product.
     */
    override fun getDefaultPackage(): Package? = getOneYearPackage()

    /**
     * The Christmas paywall offers the standard lifetime product.
     */
    override fun getXmasPackage(): Package? = getLifetimePackage()

    override fun getReducedPackage(): Package? = getOneYearReducedPackage()

    override fun getOnboardingPackage(): Package? = getOneYearLowCostPackage()

    override fun getSelectedPackage(): Package? = getOneYearPackage()

    override fun getCurrentPackage(): Package? = getOneYearPackage()

    /** Ready once the cached customer info is applied. */
    override suspend fun runWhenReady(callback: () -> Unit) {
        prepareCachedUserInfo()
        callback()
    }

    /**
     * Reads SubscriptionManager rather than RevenueCat, so it reflects whichever path last
     * activated Pro.
     */
    override fun hasActiveSubscription(): Boolean = subscriptionManager.isActive()

    /**
     * The cast throws ClassCastException if the activity is not a FragmentActivity.
     */
    override fun launchPurchase(activity: Activity, pkg: Package, proDialogOrigin: ProDialogOrigin, dialogType: ProDialogType) =
        purchasePackage(activity as FragmentActivity, pkg, proDialogOrigin, dialogType)

    /** RevenueCat's customer-info updates take the status fetch's path. */
    override fun onReceived(customerInfo: CustomerInfo) = FetchUserStatusCallback(this).onReceived(customerInfo)

    override fun getOneYearLowCostPackage(): Package? {
        // Each getter returns the first package whose store product ID matches, or null when
        // offerings have not loaded or lack that product.
        return packages.find { it.storeProductId() == ONE_YEAR_LOW_COST }
    }

    override fun getSixMonthsPackage(): Package? {
        return packages.find { it.storeProductId() == SIX_MONTHS_DEFAULT_COST }
    }

    override fun getOneYearPackage(): Package? {
        return packages.find {
            it.storeProductId() == ONE_YEAR_DEFAULT_COST
        }
    }

    override fun getMonthlyIncreasedPackage(): Package? {
        return packages.find { it.storeProductId() == MONTHLY_INCREASED_COST }
    }

    override fun getLifetimePackage(): Package? {
        return packages.find { it.storeProductId() == LIFETIME_DEFAULT_COST }
    }

    override fun getLifetimeIncreasedPackage(): Package? {
        return packages.find { it.storeProductId() == LIFETIME_INCREASED_COST }
    }

    override fun loadPackagesIfNeeded() {
        // Guarded only by emptiness, so calls made while a fetch is in flight each launch another
        // fetch; the last one to finish clears the list and refills it.
        if (packages.isEmpty()) {
            coroutineScope.launch {
                fetchLatestPurchaseData()
            }
        }
    }

    override fun getOneYearReducedPackage(): Package? {
        return packages.find { it.storeProductId() == ONE_YEAR_REDUCED_COST }
    }

    override fun getSmallDiamondBagPackage(): Package? {
        return packages.find { it.storeProductId() == SMALL_DIAMOND_BAG }
    }

    override fun getBigDiamondBagPackage(): Package? {
        return packages.find { it.storeProductId() == BIG_DIAMOND_BAG }
    }

    override fun getDiamondsChestPackage(): Package? {
        return packages.find { it.storeProductId() == DIAMONDS_CHEST }
    }

    override fun purchasePackage(
        activity: FragmentActivity,
        purchase: Package,
        actionOrigin: ProDialogOrigin,
        proDialogType: ProDialogType
    ) {
        val purchaseParams = PurchaseParams.Builder(activity, purchase).build()
        // Recorded before the purchase starts because the callbacks read these fields, not the
        // arguments.
        proDialogOrigin = actionOrigin
        this.proDialogType = proDialogType

        // onSuccess passes the package's store product ID, which decides in onPurchaseSuccess
        // whether Pro is granted.
        purchases.purchaseWith(
            purchaseParams,
            onError = ::purchaseFailed,
            onSuccess = { _, _ ->
                onPurchaseSuccess(purchase.storeProductId())
            }
        )
    }

    override suspend fun restorePurchases(): RestorationResult {
        return try {
            val customerInfo = Purchases.sharedInstance.awaitRestoration()
            if (customerInfo.isProActive()) {
                subscriptionManager.activatePro()
                // Each active entitlement key is passed to Dornetia as a service-level
                // entitlement.
                val entitlements = customerInfo.entitlements.active
                    .map { Entitlement(it.key, Entitlement.Type.SERVICE_LEVEL) }
                    .toSet()
                syncDornetiaStatus(SubscriptionStatus.Active(entitlements))
                RestorationResult.Restored()
            } else {
                syncDornetiaStatus(SubscriptionStatus.Inactive)
                // A restore that succeeds but finds no Pro entitlement is reported as failed and
                // marks Dornetia Inactive.
                RestorationResult.Failed(Exception("No active entitlements"))
            }
        } catch (e: CancellationException) {
            // Rethrown so that coroutine cancellation is not turned into a Failed result by the
            // catch-all below.
            throw e
        } catch (e: Throwable) {
            // Any restore error, including the PurchasesException raised by
            // AwaitRestorationCallback, leaves Dornetia with an Unknown status rather than
            // Inactive.
            syncDornetiaStatus(SubscriptionStatus.Unknown)
            RestorationResult.Failed(e)
        }
    }

    override suspend fun purchase(
        activity: Activity,
        details: ProductDetails,
        basePlanId: String?,
        offerId: String?
    ): PurchaseResult {
        // Matches the Play product ID against the loaded packages; if it is missing, Failed is
        // returned at once and no purchase is started.
        val rcPackage = packages.firstOrNull { it.storeProductId() == details.productId }
            ?: return PurchaseResult.Failed(
                "This product is temporarily unavailable. Please try again."
            )

        // Completed from exactly one of three places: the error callback, the success callback or
        // the catch block below.
        val deferred = CompletableDeferred<PurchaseResult>(SupervisorJob())
        try {
            val purchaseParams = PurchaseParams.Builder(activity, rcPackage).build()
            purchases.purchaseWith(
                purchaseParams,
                onError = { error, userCancelled ->
                    purchaseFailed(error, userCancelled)
                    deferred.complete(
                        if (userCancelled) {
                            PurchaseResult.Cancelled()
                        } else {
                            // The message shown is the description of the RevenueCat error code.
                            PurchaseResult.Failed(error.code.description)
                        }
                    )
                },
                onSuccess = { _, _ ->
                    onPurchaseSuccess(details.productId)
                    deferred.complete(PurchaseResult.Purchased())
                }
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            // Only exceptions thrown while building the params or starting the purchase reach
            // here; store errors arrive through onError instead.
            FirebaseCrashlytics.getInstance().log("Error while purchasing ${details.productId}")
            FirebaseCrashlytics.getInstance().recordException(e)
            deferred.complete(PurchaseResult.Failed(e.message ?: "Could not start the purchase."))
        }
        // Suspends until one of the callbacks, or the catch block, completes the deferred.
        return deferred.await()
    }

    // Gives the packages 20 seconds to load before reporting them as unavailable
    suspend fun clearPendingCallbackAfterDelay() {
        // Example: offerings loaded at 3 s leave the list non-empty at 20 s, so the callback is
        // dropped without running.
        delay(20_000)
        if (packages.isEmpty()) {
            pendingCallback?.invoke()
        }
        // Cleared in both cases, so one delay runs the callback at most once.
        pendingCallback = null
    }

    fun syncUserStatus(
        isInactive: Boolean
    ) {
        // Runs the Realm check on ioDispatcher; it can turn Pro on but never off.
        coroutineScope.launch {
            if (hasActiveProInRealm()) {
                subscriptionManager.activatePro()
            }
        }
    }

    private suspend fun fetchLatestPurchaseData() {
        val offerings = try {
            purchases.awaitOfferings()
        } catch (e: PurchasesException) {
            // A failed fetch keeps whatever packages were loaded before.
            return
        }
        // Cleared only after a successful fetch, then refilled with the packages of every
        // offering; a product listed in two offerings appears twice, and the getters return the
        // first.
        packages.clear()
        packages.addAll(offerings.all.values.flatMap { it.availablePackages })
    }

    private suspend fun fetchUserStatus() {
        withContext(ioDispatcher) {
            // The call only registers the callback, so withContext returns before any status
            // arrives and callers do not wait for it.
            purchases.getCustomerInfo(FetchUserStatusCallback(this@AppBillingClient))
        }
    }

    override fun fetchUserInfo() {
        // Unlike fetchUserStatus, this may answer from the cache, and its callback sets no
        // analytics and sends nothing to Dornetia.
        Purchases.sharedInstance.getCustomerInfo(
            CacheFetchPolicy.CACHED_OR_FETCHED,
            FetchUserInfoCallback(this)
        )
    }

    /**
     * Public and built around the client, so RevenueCat's update path and explicit status fetches
     * share this logic.
     */
    class FetchUserStatusCallback(
        private val client: AppBillingClient
    ) : ReceiveCustomerInfoCallback {

        /**
         * Only "elraVia" entitlements count. A lifetime key wins even when inactive. Otherwise:
         * any active means "subscribed", present but inactive means "expired" (and paying_user
         * "false"), and none means "nil". For example, one inactive "monthly" key gives "expired".
         */
        override fun onReceived(customerInfo: CustomerInfo) {
            val lifetimePackageCategory = "lifetime"
            val entitlements = customerInfo.entitlements.all.entries.filter {
                it.value.identifier == "elraVia"
            }

            val isPurchasedAsLifetime = entitlements.any {
                it.key.equals(
                    lifetimePackageCategory,
                    ignoreCase = true
                ) || it.key.equals("lifetime_increased", ignoreCase = true)
            }
            val isPurchasedAsSubscription = entitlements.any {
                it.value.isActive
            }

            // Example: an inactive "lifetime" key next to an active "monthly" key still gives
            // "lifetime", because the lifetime check ignores isActive.
            val payingUserType = if (isPurchasedAsLifetime) {
                lifetimePackageCategory
            } else {
                when {
                    isPurchasedAsSubscription -> "subscribed"
                    entitlements.isNotEmpty() -> {
                        client.firebaseUserProperties.analytics.setUserProperty(
                            "paying_user",
                            "false"
                        )
                        "expired"
                    }

                    else -> "nil"
                }
            }
            client.firebaseUserProperties.analytics.setUserProperty("paying_user_type", payingUserType)

            // Pro is decided separately by isProActive, not by the filtered entitlements above.
            if (customerInfo.isProActive()) {
                client.subscriptionManager.activatePro()

                // Every active entitlement key goes to Dornetia, not only the keys that passed the
                // filter above.
                val activeEntitlements = customerInfo.entitlements.active
                    .map { Entitlement(it.key, Entitlement.Type.SERVICE_LEVEL) }
                    .toSet()

                client.syncDornetiaStatus(SubscriptionStatus.Active(activeEntitlements))
            } else {
                // Dornetia is marked Inactive first. The Realm fallback may still activate Pro
                // locally afterwards.
                client.syncDornetiaStatus(SubscriptionStatus.Inactive)
                client.syncUserStatus(true)
            }
        }

        /**
         * On failure Dornetia is not updated; offerings are fetched again, and the Realm end date
         * decides whether Pro is turned on.
         */
        override fun onError(error: PurchasesError) {
            client.logPurchaseError(error, "fetch_purchases_error")
            client.coroutineScope.launch {
                client.fetchLatestPurchaseData()
            }
            client.syncUserStatus(false)
        }
    }

    /**
     * Guards with isActive so that a callback arriving after the waiting coroutine was cancelled
     * does not try to resume it.
     */
    private class PrepareCachedUserInfoCallback(
        private val continuation: CancellableContinuation<CustomerInfo?>
    ) :
        ReceiveCustomerInfoCallback {
        override fun onReceived(customerInfo: CustomerInfo) {
            if (continuation.isActive) {
                continuation.resume(customerInfo)
            }
        }

        override fun onError(error: PurchasesError) {
            if (continuation.isActive) {
                // An error is treated the same as having no cached info.
                continuation.resume(null)
            }
        }
    }

    /**
     * s is the analytics event name; underlyingErrorMessage.toString() logs the text "null" when
     * there is no underlying message.
     */
    private fun logPurchaseError(
        e: PurchasesError,
        s: String
    ) {
        Firebase.analytics.logEvent(s) {
            param("error_code", e.code.toString())
            param("error_message", e.code.description)
            param("underlying_error_message", e.underlyingErrorMessage.toString())
        }
    }

    /**
     * A narrower version of the status callback: it only activates Pro or falls back to Realm, and
     * on error it goes straight to the Realm check.
     */
    class FetchUserInfoCallback(private val client: AppBillingClient) : ReceiveCustomerInfoCallback {
        override fun onReceived(customerInfo: CustomerInfo) {
            val isActive = customerInfo.isProActive()

            if (isActive) {
                client.subscriptionManager.activatePro()
            } else {
                client.syncUserStatus(true)
            }
        }

        override fun onError(error: PurchasesError) {
            client.syncUserStatus(false)
        }
    }

    /**
     * Reads only the first UserProperties object, and use closes the Realm instance on return or
     * throw. Example: an end date one hour ahead gives true, and one equal to the current time
     * gives false.
     */
    fun hasActiveProInRealm(): Boolean {
        return Realm.getDefaultInstance().use { realm ->
            val endDateMillis = realm.where(UserProperties::class.java).findFirst()?.proEndDateMillis
            endDateMillis != null && endDateMillis > System.currentTimeMillis()
        }
    }

    private fun purchaseFailed(
        error: PurchasesError,
        userCancelled: Boolean
    ) {
        // The event name follows the dialog type last recorded; NONE logs no dialog event, but the
        // generic event below still fires.
        when (proDialogType) {
            ProDialogType.DEFAULT_PRO_DIALOG -> proDialogsAnalytics.logEvent(
                "subscription_default_purchase_failed",
                proDialogOrigin.screenName
            )

            ProDialogType.XMAS_PRO_DIALOG -> proDialogsAnalytics.logEvent(
                "subscription_xmas_purchase_failed",
                proDialogOrigin.screenName
            )

            ProDialogType.ONBOARDING_PRO_DIALOG -> proDialogsAnalytics.logEvent(
                "subscription_onboarding_purchase_failed",
                proDialogOrigin.screenName
            )

            ProDialogType.REDUCED_PRO_DIALOG -> proDialogsAnalytics.logEvent(
                "subscription_reduced_purchase_failed",
                proDialogOrigin.screenName
            )

            ProDialogType.LIFETIME_PRO_DIALOG -> proDialogsAnalytics.logEvent(
                "subscription_lifetime_purchase_failed",
                proDialogOrigin.screenName
            )

            ProDialogType.NY_PRO_DIALOG -> proDialogsAnalytics.logEvent(
                "subscription_ny_purchase_failed",
                proDialogOrigin.screenName
            )

            ProDialogType.NONE -> Unit
        }

        // Cancellations and real errors go to separate events, and only errors carry the code and
        // description.
        if (userCancelled) {
            Firebase.analytics.logEvent(USER_CANCELED_PURCHASE, null)
        } else {
            Firebase.analytics.logEvent(START_PURCHASE_ERROR) {
                param("error_code", error.code.toString())
                param("error_message", error.code.description)
            }
        }
    }

    private fun onPurchaseSuccess(productId: String) {
        // Mirrors the failure mapping, with event names ending in "purchased".
        when (proDialogType) {
            ProDialogType.DEFAULT_PRO_DIALOG -> proDialogsAnalytics.logEvent(
                "subscription_default_purchased",
                proDialogOrigin.screenName
            )

            ProDialogType.XMAS_PRO_DIALOG -> proDialogsAnalytics.logEvent(
                "subscription_xmas_purchased",
                proDialogOrigin.screenName
            )

            ProDialogType.NY_PRO_DIALOG -> proDialogsAnalytics.logEvent(
                "subscription_ny_purchased",
                proDialogOrigin.screenName
            )

            ProDialogType.REDUCED_PRO_DIALOG -> proDialogsAnalytics.logEvent(
                "subscription_reduced_purchased",
                proDialogOrigin.screenName
            )

            ProDialogType.LIFETIME_PRO_DIALOG -> proDialogsAnalytics.logEvent(
                "subscription_lifetime_purchased",
                proDialogOrigin.screenName
            )

            ProDialogType.ONBOARDING_PRO_DIALOG -> proDialogsAnalytics.logEvent(
                "subscription_onboarding_purchased",
                proDialogOrigin.screenName
            )

            ProDialogType.NONE -> Unit
        }

        // diamond packages are consumables and do not grant Pro
        if (productId !in listOf(CHEST_OF_DIAMONDS, BIG_DIAMOND_BAG, DIAMONDS_CHEST, SMALL_DIAMOND_BAG)) {
            subscriptionManager.activatePro()
            coroutineScope.launch {
                // Refetches customer info so that Dornetia status and the paying-user analytics
                // reflect the new purchase.
                fetchUserStatus()
            }
        }
        // The listener runs for every product, after Pro activation and the status refetch have
        // been started.
        purchaseListener?.invoke(productId, proDialogOrigin)
    }

    // Dornetia only accepts status updates once it has been configured
    private fun syncDornetiaStatus(status: SubscriptionStatus) {
        if (Dornetia.initialized) {
            Dornetia.instance.setSubscriptionStatus(status)
        }
    }

    /**
     * Cancelling the awaiting coroutine stops the wait but not the RevenueCat restore itself.
     */
    private suspend fun Purchases.awaitRestoration(): CustomerInfo {
        val deferred = CompletableDeferred<CustomerInfo>()
        restorePurchases(AwaitRestorationCallback(deferred))
        return deferred.await()
    }

    private class AwaitRestorationCallback(
        private val deferred: CompletableDeferred<CustomerInfo>
    ) : ReceiveCustomerInfoCallback {
        override fun onReceived(customerInfo: CustomerInfo) {
            deferred.complete(customerInfo)
        }

        override fun onError(error: PurchasesError) {
            // Wrapped in PurchasesException so that restorePurchases receives it as a thrown error
            // and reports Unknown.
            deferred.completeExceptionally(PurchasesException(error))
        }
    }

    /**
     * Store product IDs matched against Package.storeProductId, and Firebase event names for
     * purchase errors.
     */
    companion object {
        private const val ONE_YEAR_LOW_COST = "billing12_prod_30_off"
        private const val SIX_MONTHS_DEFAULT_COST = "billing6_prod"
        private const val ONE_YEAR_DEFAULT_COST = "billing12_prod"
        private const val MONTHLY_INCREASED_COST = "monthly_increased"
        private const val LIFETIME_DEFAULT_COST = "lifetime"
        private const val LIFETIME_INCREASED_COST = "lifetime_increased"
        private const val ONE_YEAR_REDUCED_COST = "billing12_prod_50_off"
        private const val CHEST_OF_DIAMONDS = "chest_of_diamonds_3000"
        private const val SMALL_DIAMOND_BAG = "small_diamonds_package"
        private const val BIG_DIAMOND_BAG = "diamonds_bag_package"
        private const val DIAMONDS_CHEST = "diamonds_chest_package"

        private const val START_PURCHASE_ERROR = "start_purchase_error"
        private const val USER_CANCELED_PURCHASE = "user_canceled_purchase"
    }
}
