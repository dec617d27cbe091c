package com.velrefen.draletra.ui.session

import com.velrefen.draletra.models.book.BookModel

/** What the add-session dialog holds when it is saved: pages as typed, times in epoch millis. */
data class AddSessionUseCaseParams(
    val book: BookModel,
    val date: Long?,
    val startPage: String,
    val endPage: String,
    val startTime: Long,
    val finishTime: Long,
    val isPercentageMode: Boolean,
    val isAudioBook: Boolean,
)
