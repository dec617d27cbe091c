/*
 * Checks how CSVBooksConverter.normalizeDate reads the date formats in a Goodreads export and
 * writes each one as day, short month and year.
 */
package com.velrefen.draletra.ui.booksImport

import com.velrefen.draletra.ui.booksImport.goodReads.converters.CSVBooksConverter
import org.junit.Assert.assertEquals
import org.junit.Test
import java.util.Locale

/** Dates of a Goodreads CSV export: US order first, then day-first, then ISO; nothing else. */
class CSVBooksConverterTest {
    @Test
    fun datesAreReadUsFirstAndStrictly() {
        // The month abbreviation in the output depends on the default locale, so the test sets US
        // and restores the saved locale in finally for later tests.
        val saved = Locale.getDefault()
        Locale.setDefault(Locale.US)
        try {
            // An ambiguous date is read month-first, so 6/10 becomes 10 June.
            assertEquals("10 Jun 2025", CSVBooksConverter.normalizeDate("6/10/2025"))
            // 25 can't be a month, so the day-first reading is used.
            assertEquals("25 Dec 2025", CSVBooksConverter.normalizeDate("25/12/2025"))
            assertEquals("10 Jun 2025", CSVBooksConverter.normalizeDate("2025-06-10"))
            // Text that fits none of the formats gives an empty string, not an exception.
            assertEquals("", CSVBooksConverter.normalizeDate("next tuesday"))
        } finally {
            Locale.setDefault(saved)
        }
    }
}
