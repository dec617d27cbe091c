package com.velrefen.draletra

import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.Package

/** The Pro entitlement ("elraVia") is active. */
fun CustomerInfo.isProActive(): Boolean = entitlements["elraVia"]?.isActive == true

/** The package's store product id without its base plan, as the app's product ids name it. */
fun Package.storeProductId(): String = product.purchasingData.productId
