/*
 * Parses two page texts and checks them in order against a limit, returning the first failing
 * Outcome or the positive page difference.
 */
package com.velrefen.draletra.ui.session.usecase

import com.velrefen.draletra.models.book.BookModel
import text.IntParser

class ValidatePageRangeCoroutine(
    val startPage: String,
    val endPage: String,
    val useFixedLimit: Boolean,
    val book: BookModel,
) {
    suspend fun validate(): CalculateSessionPageRangeUseCase.Outcome {
        val start = IntParser.parseOrNull(startPage)
        val end = IntParser.parseOrNull(endPage)

        if (start == null || end == null) return CalculateSessionPageRangeUseCase.Outcome.Invalid.MissingValues

        val endPageLimit = if (useFixedLimit) 100 else book.totalPages()
        // With the fixed limit the end may reach 100 but the start only 99; otherwise both use the
        // book's total.
        val max = if (useFixedLimit) 99 else endPageLimit

        // A limit below 1 disables the corresponding range check.
        if (start < 0 || (max >= 1 && max < start)) {
            return CalculateSessionPageRangeUseCase.Outcome.Invalid.StartOutOfRange(max)
        }

        if (endPageLimit >= 1 && endPageLimit < end) {
            return CalculateSessionPageRangeUseCase.Outcome.Invalid.EndOutOfRange(endPageLimit)
        }

        if (end <= start) {
            return CalculateSessionPageRangeUseCase.Outcome.Invalid.EndNotAfterStart
        }
        // Example: total 300, start 10 and end 40 give Valid(30), while the fixed limit with start
        // 100 gives StartOutOfRange(99).
        return CalculateSessionPageRangeUseCase.Outcome.Valid(end - start)
    }
}
