/*
 * Formats a double as text. NaN, infinities and zeros get fixed spellings; any other value gets
 * its shortest round-tripping decimal, printed plain or in e-notation.
 */
package com.velrefen.draletra.bookshelf.domain.policy

import java.math.BigDecimal
import java.math.BigInteger
import java.math.MathContext
import java.math.RoundingMode

// Shortest decimal form (1 to 17 significant digits) that parses back to the same double.
internal fun swiftDoubleString(value: Double): String {
    when {
        value.isNaN() -> return "nan"
        value == Double.POSITIVE_INFINITY -> return "inf"
        value == Double.NEGATIVE_INFINITY -> return "-inf"
        // Both zeros compare equal, so the raw sign bit is what tells -0.0 from 0.0.
        value == 0.0 -> return if (value == 0.0 && value.toRawBits() < 0L) "-0.0" else "0.0"
    }

    val source = BigDecimal(kotlin.math.abs(value))
    // For each digit count from 1 upward, the rounded value and its neighbours one unit away are
    // tried. Those that parse back to the same bits are ranked by closeness, then by even last
    // digit, and the first digit count with any match wins.
    val candidate = (1..17).firstNotNullOfOrNull { significantDigits ->
        val rounded = source.round(MathContext(significantDigits, RoundingMode.HALF_EVEN))
        // Precision minus scale locates the leading digit, so for 0.1 at one digit the unit is
        // 0.1.
        val roundingUnit = BigDecimal.ONE.scaleByPowerOfTen(
            source.precision() - source.scale() - significantDigits
        )
        listOf(
            rounded,
            rounded.subtract(roundingUnit),
            rounded.add(roundingUnit)
        ).filter { decimal ->
            decimal.signum() > 0 && decimal.toDouble().toRawBits() == kotlin.math.abs(value).toRawBits()
        }.sortedWith(
            swiftDoubleStringCompareBy(source)
                .thenBy { decimal ->
                    (if (decimal.signum() == 0) BigDecimal(BigInteger.ZERO, 0) else decimal.stripTrailingZeros())
                        .unscaledValue().testBit(0)
                }
        ).firstOrNull()
    }?.let { if (it.signum() == 0) BigDecimal(BigInteger.ZERO, 0) else it.stripTrailingZeros() } ?: source

    val sign = if (value < 0) "-" else ""
    val scientificExponent = candidate.precision() - candidate.scale() - 1
    // E-notation is used below 1e-4 or beyond 2^53: 1e20 gives "1e+20" and 0.00001 gives "1e-05".
    if (scientificExponent < -4 || kotlin.math.abs(value) > 9_007_199_254_740_992.0) {
        val digits = candidate.unscaledValue().toString()
        val mantissa = if (digits.length == 1) digits else "${digits[0]}.${digits.drop(1)}"
        val exponentSign = if (scientificExponent >= 0) "+" else "-"
        val exponent = kotlin.math.abs(scientificExponent).toString().padStart(2, '0')
        return "$sign${mantissa}e$exponentSign$exponent"
    }

    val plain = candidate.toPlainString()
    // Whole values gain ".0", so 2 prints as "2.0".
    val fraction = if ('.' in plain) "" else ".0"
    return "$sign$plain$fraction"
}
