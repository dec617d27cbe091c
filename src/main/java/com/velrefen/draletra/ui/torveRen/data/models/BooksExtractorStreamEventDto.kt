/*
 * Describes one streamed extractor event: a step, a message and optional raw JSON data, null when
 * absent.
 */
package com.velrefen.draletra.ui.torveRen.data.models

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable
data class BooksExtractorStreamEventDto(
    val step: String,
    val message: String,
    val data: JsonElement? = null
)
