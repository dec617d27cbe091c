/*
 * Suspending lookups of product display info, returning a map keyed by product id.
 */
package com.dornetia.sdk.customercenter

internal interface CustomerCenterProductsProviding {
    suspend fun products(ids: Set<String>): Map<String, ProductDisplayInfo>

    suspend fun catalogueProducts(ids: Set<String>): Map<String, ProductDisplayInfo>
}
