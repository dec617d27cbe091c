/*
 * Turns the configured customer-center paths into concrete destinations for the current purchase,
 * and drops any path that does not apply to it. resolve sends each path through destination, which
 * branches on the path type and checks the store, the subscription state, the product price and
 * the refund window. Manage-subscription paths go to manageSubscriptionDestination instead. The
 * object holds no state, so every decision comes from the PathResolutionContext, and the output
 * keeps the input order.
 */
package com.dornetia.sdk.customercenter

import com.dornetia.sdk.models.product.Store
import com.dornetia.sdk.store.abstractions.product.receipt.LatestPeriodType
import java.math.BigDecimal

internal object CustomerCenterPathResolver {

    /**
     * Resolves the configured paths against the purchase context, dropping paths that don't apply.
     */
    fun resolve(
        paths: List<CustomerCenterConfiguration.Path>,
        context: PathResolutionContext,
    ): List<ResolvedPath> = paths.mapNotNull { path ->
        destination(path, context)?.let { ResolvedPath(path = path, destination = it) }
    }

    /**
     * Returning null here makes resolve drop the path, and each branch of the when handles exactly
     * one path type.
     */
    private fun destination(
        path: CustomerCenterConfiguration.Path,
        context: PathResolutionContext,
    ): ResolvedPathDestination? {
        val purchase = context.purchase
        val transaction = purchase?.subscription
        // This is false when there is no purchase, because null never equals PLAY_STORE, so every
        // Play-only branch below drops the path.
        val isPlayStore = purchase?.store == Store.PLAY_STORE

        return when (val type = path.type) {
            CustomerCenterConfiguration.PathType.Restore -> {
                // Restore is shown when there is no purchase, or at screen level.
                val isAvailable = purchase == null || context.isScreenLevel
                if (isAvailable) ResolvedPathDestination.Restore else null
            }

            // A support email and the ability to open URLs are both required, and if either is
            // missing the path is hidden.
            CustomerCenterConfiguration.PathType.ContactSupport ->
                if (context.supportEmailAvailable && context.canOpenUrls) {
                    ResolvedPathDestination.ContactSupport
                } else {
                    null
                }

            is CustomerCenterConfiguration.PathType.Url -> {
                if (!context.canOpenUrls) return null
                // Only an http or https scheme combined with IN_APP opens in the app; for example,
                // a mailto URL marked IN_APP still resolves but gets openInApp false.
                val canOpenInApp = listOf("http", "https").contains(
                    com.dornetia.sdk.customercenter.CustomerCenterUrls.scheme(type.url),
                ) &&
                    type.openMethod == CustomerCenterConfiguration.OpenMethod.IN_APP
                ResolvedPathDestination.Url(url = type.url, openInApp = canOpenInApp)
            }

            is CustomerCenterConfiguration.PathType.Custom ->
                ResolvedPathDestination.Custom(type.identifier)

            CustomerCenterConfiguration.PathType.ManageSubscription ->
                manageSubscriptionDestination(context)

            is CustomerCenterConfiguration.PathType.Refund -> {
                if (!isPlayStore) return null
                // Refunds need a Play Store subscription that is neither revoked nor in a trial
                // period.
                if (transaction == null ||
                    transaction.isRevoked ||
                    transaction.offerType == LatestPeriodType.TRIAL
                ) {
                    return null
                }
                // Skip refunds for free products.
                val productPrice = context.product?.price
                // Only a known price of zero or less drops the path, so a missing product or price
                // keeps it.
                if (productPrice != null && productPrice <= BigDecimal.ZERO) return null
                // Past the refund window, counted from the purchase date.
                val windowMillis = type.windowMillis
                // For example, with windowMillis 86_400_000 and a purchase at time 1_000_000, the
                // path is dropped once now passes 87_400_000; a null window means no time limit.
                if (windowMillis != null && windowMillis + transaction.purchaseDate.time < context.now.time) {
                    return null
                }
                ResolvedPathDestination.Refund(transaction.productId)
            }

            is CustomerCenterConfiguration.PathType.ChangePlan -> {
                // Unlike manage, change plan does not require willRenew, so an active subscription
                // that has been cancelled can still change plan.
                if (!isPlayStore || transaction == null || !transaction.isActive || transaction.isRevoked) {
                    return null
                }
                // Skip lifetime purchases and products that don't auto-renew.
                if (purchase?.badge == PurchaseBadge.LIFETIME) return null
                // Only an explicit false drops the path, so an unknown product keeps it.
                if (context.product?.isAutoRenewable == false) return null
                ResolvedPathDestination.ChangePlan(
                    productId = transaction.productId,
                    productIds = type.productIds,
                )
            }
        }
    }

    private fun manageSubscriptionDestination(context: PathResolutionContext): ResolvedPathDestination? {
        val purchase = context.purchase ?: return null

        // Play Store manage needs an active, renewing, non-revoked subscription.
        val transaction = purchase.subscription
        // The Play Store branch always returns here, and the web checks below apply only to other
        // stores.
        if (purchase.store == Store.PLAY_STORE) {
            if (transaction == null ||
                !transaction.isActive ||
                !transaction.willRenew ||
                transaction.isRevoked
            ) {
                return null
            }
            return ResolvedPathDestination.PlayStoreManage(transaction.productId)
        }

        // Stores that are neither the Play Store nor in webStores get no manage path.
        if (purchase.store !in webStores) return null

        // Non-subscription purchases and revoked subscriptions are dropped, while entitlement-only
        // purchases continue to the activity check.
        when (purchase.kind) {
            is PurchaseKind.NonSubscription -> return null
            is PurchaseKind.Subscription ->
                if (purchase.kind.transaction.isRevoked) return null
            is PurchaseKind.EntitlementOnly -> Unit
        }
        if (!purchase.isActive) return null

        // An entitlement without a store only gets the web management URL, with no unavailable fallback.
        val entitlementOnly =
            purchase.kind as? PurchaseKind.EntitlementOnly
        // With no management URL, this case drops the path, whereas every other web purchase falls
        // back to WebManageUnavailable below.
        if (entitlementOnly != null && entitlementOnly.entitlement.store == null) {
            return context.webManagementUrl?.let(ResolvedPathDestination::WebManage)
        }
        return context.webManagementUrl?.let(ResolvedPathDestination::WebManage)
            ?: ResolvedPathDestination.WebManageUnavailable
    }
}
