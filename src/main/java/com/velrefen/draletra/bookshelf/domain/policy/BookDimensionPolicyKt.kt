/*
 * Picks a book height. A finite, positive given height wins; otherwise a seeded hash of the key
 * gives a stable value from 119 to 161.
 */
@file:JvmName("BookDimensionPolicyKt")

package com.velrefen.draletra.bookshelf.domain.policy

internal fun hashedHeight(seedKey: String, height: Double?): Double {
    // 64-bit FNV-1a hash of the seed's UTF-8 bytes
    var hash = 0xcbf29ce484222325uL
    seedKey.encodeToByteArray().forEach { byte ->
        hash = hash xor byte.toUByte().toULong()
        hash *= 1099511628211uL
    }

    // The remainder 0..1000 becomes a quotient from 0 to 1; for example, 500 gives 0.5 and a
    // height of 140.
    val quotient = (hash % 1_001uL).toDouble() / 1_000.0
    val hashed = 140.0 * (0.85 + (0.3 * quotient))
    return height?.takeIf { it.isFinite() && it > 0.0 } ?: hashed
}
