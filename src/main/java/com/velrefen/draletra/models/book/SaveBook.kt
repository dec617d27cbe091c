/*
 * Carries the values of one book to be saved, with counts and dates as strings and the cover held
 * weakly so it can be collected.
 */
package com.velrefen.draletra.models.book

import android.graphics.Bitmap

import java.lang.ref.WeakReference

data class SaveBook(
    val bitmapRef: WeakReference<Bitmap>?,
    val bookName: String,
    val author: String,
    val pagesCount: String,
    val isPercentageEnabled: Boolean?,
    val pagesRead: String,
    val readInThePast: Boolean?,
    val rating: Int,
    val finishDate: String,
    val isInProgress: Boolean?,
    val isAudioBook: Boolean
)
