/*
 * Holds the optional message from an add-book reply. @Keep stops code shrinking from removing or
 * renaming the mapped field.
 */
package com.velrefen.draletra.book_catalog.data

import androidx.annotation.Keep

@Keep
data class CatalogSubmissionResponse(
    val message: String? = null,
)
