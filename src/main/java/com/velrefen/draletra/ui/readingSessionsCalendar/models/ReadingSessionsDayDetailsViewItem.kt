/*
 * Parcelable row for a day's reading details: a view type, an optional book and session, and
 * preformatted total time and date strings; only the type, totalTime and date need values.
 */
package com.velrefen.draletra.ui.readingSessionsCalendar.models

import android.os.Parcelable
import androidx.annotation.Keep
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.models.book.ReadingSessionModel
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class ReadingSessionsDayDetailsViewItem(
    val readingSessionsDayDetailsItemViewType: ReadingSessionsDayDetailsItemViewType,
    val finishedInThePast: Boolean = false,
    val book: BookModel? = null,
    val readingSession: ReadingSessionModel? = null,
    val totalTime: String?,
    val date: String,
    )
: Parcelable
