/*
 * Ranks decimals by absolute distance from target, nearest first.
 */
package com.velrefen.draletra.bookshelf.domain.policy

import java.math.BigDecimal

internal fun swiftDoubleStringCompareBy(target: BigDecimal) = compareBy<BigDecimal> { value ->
    (value - target).abs()
}
