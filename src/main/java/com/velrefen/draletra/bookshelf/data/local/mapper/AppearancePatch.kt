/*
 * Serializable pairing of an appearance payload with a nullable expected revision.
 */
package com.velrefen.draletra.bookshelf.data.local.mapper

import kotlinx.serialization.Serializable

@Serializable
data class AppearancePatch(
    val appearance: AppearancePayload,
    val expectedRevision: Long?
)
