/*
 * Serializable record that bundles an arrangement, per-book appearance payloads and the
 * library-wide appearance into one saved value.
 */
package com.velrefen.draletra.bookshelf.data.local.mapper

import com.velrefen.draletra.bookshelf.domain.model.BookShelfAppearance
import kotlinx.serialization.Serializable

@Serializable
internal data class SavedPayload(
    val arrangement: ArrangementPayload,
    val appearances: List<AppearancePayload>,
    val libraryAppearance: LibraryAppearancePayload,
)
