/*
 * Gives the current entitlement synchronously through get, and its changes over time as a Flow.
 */
package com.velrefen.draletra.bookshelf.domain.repository

import com.velrefen.draletra.bookshelf.domain.model.ShelfEntitlement
import kotlinx.coroutines.flow.Flow

interface ShelfEntitlementRepository {
    fun get(): ShelfEntitlement
    fun observeEntitlement(): Flow<ShelfEntitlement>
}
