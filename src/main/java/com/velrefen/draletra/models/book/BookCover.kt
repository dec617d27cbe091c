/*
 * Wraps the URL of one book cover image.
 */
package com.velrefen.draletra.models.book

import androidx.annotation.Keep

@Keep data class BookCover(val coverUrl: String)
