/*
 * Says whether a book limit applies, whether more fit, and the maximum.
 */
package com.velrefen.draletra.models.book

import androidx.annotation.Keep

@Keep
data class BooksLimitModel(val hasBooksLimit: Boolean, val canAddMoreBooks: Boolean, val maxBooks: Int)
