package com.velrefen.draletra.bookshelf.data.store

import com.velrefen.draletra.bookshelf.data.library.RealmChangeObserver
import com.velrefen.draletra.repositories.store.StoreRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/**
 * [ShelfDiamondWallet] backed by the [StoreRepository]. Redemptions are
 * keyed by a per-shelf source of the form `bookshelf/tbr/{shelfId}`.
 */
class StoreShelfDiamondWallet(
    private val repository: StoreRepository,
    private val changeObserver: RealmChangeObserver,
) : ShelfDiamondWallet {

    // Re-reads the balance each time the observer reports a change.
    override fun observeBalance(): Flow<Int> {
        // The empty callback adds no work of its own. Each Unit the flow emits only triggers a
        // fresh balance read.
        val onChange: () -> Unit = {}
        return callbackFlow<Unit> { changeObserver.changeEmitter(this, onChange) }
            .map { getBalance() }
            .distinctUntilChanged()
    }

    /**
     * A missing diamond count reads as 0, and a negative stored value is clamped to 0, so callers
     * never see a negative balance.
     */
    override suspend fun getBalance(): Int {
        val prefs = repository.getStoreCostumes()
        return (prefs.diamonds ?: 0).coerceAtLeast(0)
    }

    /**
     * Every redemption costs a flat 10 diamonds, whichever costume is chosen.
     */
    override suspend fun debitDiamonds(shelfId: String, costumeName: String): Result<Unit> {
        // Each shelf has its own redemption source.
        return repository.redeemCostume(
            source = "bookshelf/tbr/$shelfId",
            diamondCost = 10,
            costumeNameToEquip = costumeName,
        )
    }

    /**
     * Builds the same source string as debitDiamonds, so the refund targets that shelf's
     * redemption.
     */
    override suspend fun refundDiamonds(shelfId: String, costumeName: String): Result<Unit> {
        return repository.refundRedemption("bookshelf/tbr/$shelfId", costumeName)
    }
}
