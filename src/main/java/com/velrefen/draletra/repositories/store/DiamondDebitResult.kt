package com.velrefen.draletra.repositories.store

/**
 * Outcome of a diamond debit. Declaration order is relied on by TbrWheelRepositoryImpl: the first
 * two succeed, the third lacks diamonds, the fourth conflicts.
 */
enum class DiamondDebitResult {
    CHARGED,
    ALREADY_UNLOCKED,
    INSUFFICIENT_DIAMONDS,
    CONFLICT,
}
