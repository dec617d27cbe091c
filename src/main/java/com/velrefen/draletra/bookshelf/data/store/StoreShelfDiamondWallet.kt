package com.velrefen.draletra.bookshelf.data.store

import com.velrefen.draletra.bookshelf.data.library.RealmChangeObserver
import com.velrefen.draletra.bookshelf.domain.model.BookshelfDomainRules
import com.velrefen.draletra.repositories.store.DiamondDebitResult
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
        val prefs = repository.getStorePrefs()
        return (prefs.diamonds ?: 0).coerceAtLeast(0)
    }

    /**
     * Every spin costs a flat BookshelfDomainRules.WheelSpinCost diamonds; an operation is debited
     * once, and a balance below the cost is refused.
     */
    override suspend fun debitDiamonds(userId: String, amount: String): DiamondDebitResult {
        if (isDebited(userId, amount)) return DiamondDebitResult.ALREADY_UNLOCKED
        if (getBalance() < BookshelfDomainRules.WheelSpinCost) return DiamondDebitResult.INSUFFICIENT_DIAMONDS
        // Each spin operation has its own redemption source.
        repository.redeemCostume("bookshelf/tbr/$userId", BookshelfDomainRules.WheelSpinCost, amount)
        debited[userId] = amount
        return DiamondDebitResult.CHARGED
    }

    // Operations debited while the app runs, by operation id, with the fingerprint debited.
    private val debited = java.util.concurrent.ConcurrentHashMap<String, String>()

    override suspend fun isDebited(operationId: String, fingerprint: String): Boolean = debited[operationId] == fingerprint

    /**
     * This version's store has no refund of a redemption (OtherStoreShelfDiamondWallet.kt): nothing
     * is refunded.
     */
    override suspend fun refundDiamonds(userId: String, amount: String): Boolean = false
}
