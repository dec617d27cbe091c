/*
 * Declares a diamond wallet contract: an observable and a one-shot balance, debit and refund by
 * user and string amount, and a per-operation debited check.
 */
package com.velrefen.draletra.bookshelf.data.store

import com.velrefen.draletra.repositories.store.DiamondDebitResult
import kotlinx.coroutines.flow.Flow

interface ShelfDiamondWallet {
    fun observeBalance(): Flow<Int>

    suspend fun getBalance(): Int
    suspend fun debitDiamonds(userId: String, amount: String): DiamondDebitResult
    suspend fun isDebited(operationId: String, fingerprint: String): Boolean
    suspend fun refundDiamonds(userId: String, amount: String): Boolean
}
