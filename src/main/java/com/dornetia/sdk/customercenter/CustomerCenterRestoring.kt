package com.dornetia.sdk.customercenter

import com.dornetia.sdk.delegate.RestorationResult

/**
 * Abstraction over the purchases-restore flow used by the Customer Center.
 */
interface CustomerCenterRestoring {
    /**
     * Restore previous purchases and return the restore outcome.
     */
    suspend fun restorePurchases(): RestorationResult
}
