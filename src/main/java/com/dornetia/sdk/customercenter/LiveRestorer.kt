package com.dornetia.sdk.customercenter

import com.dornetia.sdk.delegate.RestorationResult
import com.dornetia.sdk.dependencies.DependencyContainer
import kotlinx.coroutines.withContext

/**
 * The Android realization of [CustomerCenterRestoring]:
 * [TransactionManager.tryToRestorePurchases] is already a suspend call, run here on the IO context.
 */
private class LiveRestorer(
    private val container: DependencyContainer,
) : CustomerCenterRestoring {
    override suspend fun restorePurchases(): RestorationResult =
        withContext(container.io) {
            // Not tied to a paywall and run with withUI false; the caller gets the
            // RestorationResult and decides what to show.
            container.transactionManager.tryToRestorePurchases(
                paywallInfo = null,
                withUI = false,
            )
        }
}
