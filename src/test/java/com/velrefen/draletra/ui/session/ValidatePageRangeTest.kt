/*
 * Checks the page-range validation coroutine against a 300-page book in plain page mode and in
 * percentage mode, turning raw text fields into an Outcome with runBlocking.
 */
package com.velrefen.draletra.ui.session

import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.ui.session.usecase.CalculateSessionPageRangeUseCase.Outcome
import com.velrefen.draletra.ui.session.usecase.ValidatePageRangeCoroutine
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class ValidatePageRangeTest {
    private val book = BookModel().apply { totalPages = 300 }

    /**
     * Each call builds a fresh ValidatePageRangeCoroutine, so no case shares state with another,
     * and percent defaults to page mode.
     */
    private fun check(start: String, end: String, percent: Boolean = false) =
        runBlocking { ValidatePageRangeCoroutine(start, end, percent, book).validate() }

    @Test
    fun pagesReadAreEndMinusStartWithinTheBook() {
        // Pages read are end minus start, so 25 - 10 gives 15, and the leading space in " 25" is
        // still accepted.
        assertEquals(Outcome.Valid(15), check("10", " 25"))
        assertEquals(Outcome.Invalid.EndNotAfterStart, check("25", "25"))
        assertEquals(Outcome.Invalid.EndOutOfRange(300), check("10", "301"))
        assertEquals(Outcome.Invalid.StartOutOfRange(300), check("-1", "20"))
        assertEquals(Outcome.Invalid.MissingValues, check("", "20"))
    }

    @Test
    fun percentageModeCapsTheEndAt100AndTheStartAt99() {
        // In percentage mode, 100 - 99 gives 1. The bounds reported are 99 for the start and 100
        // for the end, not the book's 300 pages.
        assertEquals(Outcome.Valid(1), check("99", "100", percent = true))
        assertEquals(Outcome.Invalid.StartOutOfRange(99), check("100", "100", percent = true))
        assertEquals(Outcome.Invalid.EndOutOfRange(100), check("0", "101", percent = true))
    }
}
