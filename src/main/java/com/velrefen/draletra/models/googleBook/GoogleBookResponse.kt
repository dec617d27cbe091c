/*
 * Top-level holder for an optional list of GoogleBookModel items.
 */
package com.velrefen.draletra.models.googleBook

import androidx.annotation.Keep

@Keep
data class GoogleBookResponse(
        var items: List<GoogleBookModel>? = null
)
