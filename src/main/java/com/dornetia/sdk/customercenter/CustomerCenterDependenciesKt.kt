/*
 * Turns store products into ProductDisplayInfo and backfills ids the store left unresolved using
 * the catalogue. fillingGaps wraps each eligible catalogue entry in a StoreProduct and sends it
 * through the same from mapping as real products, so both paths yield the same shape.
 */
package com.dornetia.sdk.customercenter

import com.android.billingclient.api.BillingClient
import com.dornetia.sdk.dependencies.DependencyContainer
import com.dornetia.sdk.store.abstractions.product.ApiStoreProduct
import com.dornetia.sdk.store.abstractions.product.StoreProduct
import com.dornetia.sdk.store.testmode.models.DornetiaProduct
import com.dornetia.sdk.store.testmode.models.DornetiaProductPlatform
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext

/**
 * Fill gaps in [resolved] with entries built from [catalogue].
 *
 * Only ids that are requested-but-not-resolved are touched; `android` platform entries are skipped.
 */
internal fun fillingGaps(
    resolved: Map<String, ProductDisplayInfo>,
    requested: Set<String>,
    catalogue: List<DornetiaProduct>,
): Map<String, ProductDisplayInfo> {
    // Example: requested {a,b,c} with resolved keys {a} gives gaps {b,c}.
    val gaps = requested - resolved.keys
    // The caller's own map is returned, uncopied, when nothing is missing.
    if (gaps.isEmpty()) return resolved
    // The caller's map is never mutated. If the catalogue holds an id twice, the later entry wins.
    val merged = resolved.toMutableMap()
    for (entry in catalogue) {
        if (entry.identifier !in gaps) continue
        if (entry.platform == DornetiaProductPlatform.ANDROID) continue
        val sp = StoreProduct(ApiStoreProduct(entry))
        // The catalogue name is passed so it takes priority over the product-details name.
        merged[entry.identifier] = ProductDisplayInfo.from(entry.identifier, sp, entry.name)
    }
    return merged
}

/**
 * Name falls back from the argument to the details name, then null. isSubscription stays null, not
 * false, without underlying details.
 */
internal fun ProductDisplayInfo.Companion.from(
    productId: String,
    product: StoreProduct,
    name: String? = null,
): ProductDisplayInfo {
    val raw = product.rawStoreProduct
    val details = raw?.underlyingProductDetails
    return ProductDisplayInfo(
        productId = productId,
        productName =
            name?.takeIf { it.isNotEmpty() }
                ?: details?.name?.takeIf { it.isNotEmpty() },
        localizedPrice = product.localizedPrice,
        price = product.price,
        subscriptionPeriodDescription = product.subscriptionPeriod?.let { product.period }?.takeIf { it.isNotEmpty() },
        isSubscription = details?.let { it.productType == BillingClient.ProductType.SUBS },
    )
}

/**
 * Drops the scope's Job, so work run with this context stays under the caller's Job.
 */
internal val DependencyContainer.io: CoroutineContext
    get() = ioScope().coroutineContext.minusKey(Job)
