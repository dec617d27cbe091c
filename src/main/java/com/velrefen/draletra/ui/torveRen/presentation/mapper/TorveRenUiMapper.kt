/*
 * Converts a book-recommendation result into a flat list of UI rows and stamps rows with the
 * current clock time. buildRecommendationItems produces one header row, one row per book in the
 * result's order, and one footer row. The footer text comes from formatCurrentTime, which is
 * called once per build.
 */
package com.velrefen.draletra.ui.torveRen.presentation.mapper

import android.content.Context
import android.text.format.DateFormat
import com.twodoor.draletra.R
import com.velrefen.draletra.ui.torveRen.domain.models.TorveRenResult
import com.velrefen.draletra.ui.torveRen.presentation.models.TorveRenFlatUi
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID

class TorveRenUiMapper(val context: Context) {

    val searchingPlaceholders = listOf(
        R.string.chat_ai_searching_placeholder_1,
        R.string.chat_ai_searching_placeholder_2,
        R.string.chat_ai_searching_placeholder_3,
        R.string.chat_ai_searching_placeholder_4
    )

    /**
     * Follows the device's 12/24-hour setting, so 14:05 comes out as "14:05" or, under the default
     * locale, as something like "02:05 PM".
     */
    fun formatCurrentTime(): String {
        val currentTime = System.currentTimeMillis()
        val is24 = DateFormat.is24HourFormat(context)
        val pattern = if (is24) "HH:mm" else "hh:mm a"
        val formatter = SimpleDateFormat(pattern, Locale.getDefault())
        return formatter.format(Date(currentTime))
    }

    /**
     * The header and footer get fresh random section ids on every call, so their stable ids change
     * between builds. Book rows use the book's localId as their section id, so a given book keeps
     * the same stable id. An empty book list still yields the header and the footer.
     */
    fun buildRecommendationItems(
        recommendations: TorveRenResult.BookRecommendations,
    ): ArrayList<TorveRenFlatUi> {
        val items = ArrayList<TorveRenFlatUi>()

        // Header message
        items.add(TorveRenFlatUi.RecommendationsMessage(sectionId = UUID.randomUUID().toString(), message = recommendations.message))

        // Books, each keyed by its local id
        recommendations.books.forEach { book ->
            items.add(TorveRenFlatUi.RecommendationsBook(book = book, sectionId = book.localId.toString()))
        }

        // Footer time
        items.add(TorveRenFlatUi.RecommedationsTime(sectionId = UUID.randomUUID().toString(), time = formatCurrentTime()))

        return items
    }
}
