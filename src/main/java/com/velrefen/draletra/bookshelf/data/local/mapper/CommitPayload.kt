/*
 * Serializable record bundling an operation id, an arrangement, appearance patches and revision
 * numbers; the library appearance and related revisions are nullable.
 */
package com.velrefen.draletra.bookshelf.data.local.mapper

import kotlinx.serialization.Serializable

@Serializable
internal data class CommitPayload(
    val operationId: String,
    val arrangement: ArrangementPayload,
    val expectedRevision: Long,
    val appearances: List<AppearancePatch>,
    val libraryAppearance: LibraryAppearancePayload?,
    val expectedLibraryRevision: Long?,
    val editSessionRevision: Long?,
)
