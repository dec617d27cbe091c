/*
 * Immutable suggestion entry keyed by id, where every other field is optional and type defaults to
 * zero.
 */
package com.velrefen.draletra.models

import androidx.annotation.Keep
import com.velrefen.draletra.models.book.BookModel

@Keep
class SuggestionModel(
    val id: Int,
    val bookId: String? = null,
    val title: String? = null,
    val body: String? = null,
    val bookModel: BookModel? = null,
    val imageResource: Int? = null,
    val cta: String? = null,
    val type: Int = 0,
)
