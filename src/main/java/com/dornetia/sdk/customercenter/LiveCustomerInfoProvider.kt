package com.dornetia.sdk.customercenter

import com.dornetia.sdk.Dornetia
import com.dornetia.sdk.dependencies.DependencyContainer
import com.dornetia.sdk.models.customer.CustomerInfo
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.first

/**
 * Live bridge to the Dornetia singleton for customer info.
 */
internal class LiveCustomerInfoProvider(
    private val container: DependencyContainer,
) : CustomerCenterCustomerInfoProviding {
    /**
     * Waits up to 5 seconds for a non-placeholder value. On timeout it returns the flow's current
     * value, which may still be a placeholder.
     */
    override suspend fun fetchCustomerInfo(): CustomerInfo {
        val flow = Dornetia.instance.customerInfo
        return withTimeoutOrNull(CUSTOMER_INFO_TIMEOUT_MS) {
            flow.first { !it.isPlaceholder }
        } ?: flow.value
    }

    // Skips the current value so only later changes are emitted.
    override fun getUpdates(): Flow<CustomerInfo> = Dornetia.instance.customerInfo.drop(1)

    override suspend fun refreshPurchases(): CustomerInfo {
        // The reload finishes on the IO dispatcher before fetchCustomerInfo runs, so the returned
        // info is read only after it.
        withContext(container.getIo()) {
            container.storeManager.loadPurchasedProducts(container.entitlements.entitlementsByProductId)
        }
        return fetchCustomerInfo()
    }

    override suspend fun refreshWebPurchases(): CustomerInfo {
        // Web entitlements are refreshed first, so the info fetched afterwards is read only after
        // the refresh.
        withContext(container.getIo()) {
            container.reedemer.refreshWebEntitlements()
        }
        return fetchCustomerInfo()
    }

    private companion object {
        // Customer Center UI should never block indefinitely if configuration/CustomerInfo is stuck.
        // When the flow never emits a non-placeholder value, fall back to the current value.
        const val CUSTOMER_INFO_TIMEOUT_MS = 5_000L
    }
}
