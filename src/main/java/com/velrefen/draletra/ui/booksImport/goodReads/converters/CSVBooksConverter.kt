/*
 * Turns a date string in one of several day, month and year layouts into the "dd MMM yyyy" form,
 * trying the layouts in a fixed order and returning an empty string when none of them parses.
 */
package com.velrefen.draletra.ui.booksImport.goodReads.converters

import java.text.SimpleDateFormat
import java.util.Locale

internal object CSVBooksConverter {
    fun normalizeDate(dateString: String): String {
        // The order settles ambiguous input: "10/6/2025" matches "M/d/yyyy" first and becomes
        // October 6, while "25/6/2025" fails there (no month 25 under strict parsing) and falls
        // through to "d/M/yyyy".
        val possibleFormats = listOf(
            // US formats (prioritized)
            "M/d/yyyy",           // 6/10/2025
            "MM/dd/yyyy",         // 06/10/2025
            "MMM d, yyyy",        // Jun 10, 2025

            // European/International formats
            "d/M/yyyy",           // 10/6/2025
            "dd/MM/yyyy",         // 10/06/2025
            "d MMM yyyy",         // 10 Jun 2025

            // ISO standard (least ambiguous)
            "yyyy/M/d",           // 2025/6/10
            "yyyy-MM-dd",         // 2025-06-10 (ISO standard)
            "yyyy/MM/dd"          // 2025/06/10
        )
        val outputFormat = SimpleDateFormat("dd MMM yyyy", Locale.getDefault())

        // Try each format until one works
        for (pattern in possibleFormats) {
            try {
                val inputFormat = SimpleDateFormat(pattern, Locale.getDefault())
                inputFormat.isLenient = false  // Strict parsing
                val date = inputFormat.parse(dateString)!!
                return outputFormat.format(date)
            } catch (e: Exception) {
            }
        }
        return ""
    }
}
