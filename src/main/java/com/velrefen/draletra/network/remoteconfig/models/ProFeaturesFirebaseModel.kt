/*
 * Carries three boolean remote config switches, one per pro feature JSON key, such as
 * show_books_limit.
 */
package com.velrefen.draletra.network.remoteconfig.models

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class ProFeaturesFirebaseModel(
    @SerializedName("all_reading_sessions") val allReadingSessions: Boolean,
    @SerializedName("book_reading_sessions_stats") val bookReadingSessionsStats: Boolean,
    @SerializedName("show_books_limit") val showBooksLimit: Boolean,
)
