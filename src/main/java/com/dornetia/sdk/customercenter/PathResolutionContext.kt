/*
 * Groups the purchase, optional product details, support and URL flags, and a timestamp into one
 * immutable value.
 */
package com.dornetia.sdk.customercenter

import java.util.Date

data class PathResolutionContext(
    val purchase: PurchasePresentation?,
    val product: ProductDisplayInfo? = null,
    val supportEmailAvailable: Boolean,
    val webManagementUrl: String? = null,
    val canOpenUrls: Boolean = true,
    val isScreenLevel: Boolean = false,
    val now: Date = Date(),
)
