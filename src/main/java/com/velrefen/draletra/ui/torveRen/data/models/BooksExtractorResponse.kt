/*
 * Wraps a books list whose elements serialize through a contextual serializer registered at
 * runtime.
 */
package com.velrefen.draletra.ui.torveRen.data.models

import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Serializable
data class BooksExtractorResponse(
    val books: List<@Contextual Any>
)
