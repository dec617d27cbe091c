/*
 * Maps the subscription manager's state onto the bookshelf's entitlement values, both as a live
 * stream and as a one-off read of the current state. Both paths use the same mapping, so they
 * agree for the same state. The stream drops consecutive equal results, so a change between two
 * Active states emits PREMIUM only once.
 */
package com.velrefen.draletra.bookshelf.data.subscription

import com.velrefen.draletra.bookshelf.domain.model.ShelfEntitlement
import com.velrefen.draletra.bookshelf.domain.repository.ShelfEntitlementRepository
import com.velrefen.draletra.subscription.SubscriptionManager
import com.velrefen.draletra.subscription.SubscriptionState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/**
 * Implementation of [ShelfEntitlementRepository] backed by the
 * [SubscriptionManager]. Maps the manager's [SubscriptionState]
 * onto the bookshelf-module-owned [ShelfEntitlement] enum.
 */
class ShelfEntitlementRepositoryImpl(
    private val subscriptionManager: SubscriptionManager,
) : ShelfEntitlementRepository {

    override fun observeEntitlement(): Flow<ShelfEntitlement> =
        subscriptionManager.stateFlow.map(::mapToEntitlement).distinctUntilChanged()

    override fun get(): ShelfEntitlement =
        mapToEntitlement(subscriptionManager.stateFlow.value)

    private companion object {
        // Unknown becomes UNKNOWN rather than FREE, so callers can tell a not-yet-known state from
        // a free one; every Active state is PREMIUM, whatever it holds.
        fun mapToEntitlement(state: SubscriptionState): ShelfEntitlement = when (state) {
            SubscriptionState.Unknown -> ShelfEntitlement.UNKNOWN
            SubscriptionState.Free -> ShelfEntitlement.FREE
            is SubscriptionState.Active -> ShelfEntitlement.PREMIUM
        }
    }
}
