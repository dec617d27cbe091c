/*
 * Defines the billing contract the app calls: nullable getters for named RevenueCat packages,
 * suspend setup steps for loading packages and cached customer info, a subscription check, and two
 * purchase entry points. Both entry points carry the dialog origin and type alongside the package.
 * A listener registered through setOnPurchaseListener receives a String together with that origin.
 */
package com.velrefen.draletra.helpers.billingclient

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.revenuecat.purchases.Package
import com.revenuecat.purchases.interfaces.UpdatedCustomerInfoListener
import com.dornetia.sdk.delegate.subscription_controller.PurchaseController
import com.velrefen.draletra.ui.dialog.ProDialogOrigin
import com.velrefen.draletra.ui.dialog.ProDialogType

/**
 * Implementations receive RevenueCat customer-info updates and also serve as Dornetia's purchase
 * controller, so one object handles both purchase paths.
 */
interface AppBillingApi : UpdatedCustomerInfoListener, PurchaseController {

    /**
     * Every package getter returns Package?, so callers must handle a package that is absent.
     */
    fun getLifetimePackage(): Package?

    fun getDefaultPackage(): Package?

    fun getXmasPackage(): Package?

    fun getReducedPackage(): Package?

    fun getOnboardingPackage(): Package?

    fun getSelectedPackage(): Package?

    fun getCurrentPackage(): Package?

    fun getOneYearLowCostPackage(): Package?

    fun getSixMonthsPackage(): Package?

    fun getOneYearPackage(): Package?

    fun getMonthlyIncreasedPackage(): Package?

    fun getLifetimeIncreasedPackage(): Package?

    fun getOneYearReducedPackage(): Package?

    fun loadPackagesIfNeeded()

    fun getSmallDiamondBagPackage(): Package?

    fun getBigDiamondBagPackage(): Package?

    fun getDiamondsChestPackage(): Package?

    suspend fun runWhenReady(callback: () -> Unit)

    fun hasActiveSubscription(): Boolean


    suspend fun prepareCachedUserInfo()

    /**
     * Suspends, and takes a callback to run when packages cannot be supplied.
     */
    suspend fun initialize(onPackagesUnavailable: () -> Unit)

    fun fetchUserInfo()

    /**
     * Takes any Activity, whereas purchasePackage below requires a FragmentActivity.
     */
    fun launchPurchase(
        activity: Activity,
        pkg: Package,
        proDialogOrigin: ProDialogOrigin,
        dialogType: ProDialogType
    )

    fun purchasePackage(
        activity: FragmentActivity,
        purchase: Package,
        actionOrigin: ProDialogOrigin,
        proDialogType: ProDialogType
    )

    fun setOnPurchaseListener(listener: (String, ProDialogOrigin) -> Unit)
}
