package com.velrefen.draletra.bookshelf.data.local.mapper

import com.velrefen.draletra.bookshelf.domain.layout.ShelfLayoutConstraints
import com.velrefen.draletra.bookshelf.domain.model.SavedBookshelf
import com.velrefen.draletra.bookshelf.domain.model.ShelfAccessPolicy
import com.velrefen.draletra.bookshelf.domain.model.ShelfEditSession
import kotlinx.serialization.Serializable

/**
 * A payload without a version field decodes with the default of 1, and preparationLimit is the
 * only field that may be null.
 */
@Serializable
internal data class SessionPayload(
    val version: Int = 1,
    val id: String,
    val revision: Long,
    val base: SavedPayload,
    val arrangement: ArrangementPayload,
    val appearances: List<AppearancePayload>,
    val libraryAppearance: LibraryAppearancePayload,
    val editableRows: Int,
    val preparationLimit: Int?,
    val pageSize: Int,
    val rowWidth: Double,
    val groupSpacing: Double,
    val bookSpacing: Double,
    val minimumRowHeight: Double,
) {
    fun toDomain(mapper: ShelfEntityMapper): ShelfEditSession {
        // Any other version makes require throw IllegalArgumentException, so a payload in an
        // unknown format is rejected rather than mapped field by field.
        require(version == 1)
        // The initializer below still reads the base property, but afterwards this local shadows
        // it, so the check on the working arrangement compares domain collections; if two stored
        // appearances share a bookId, associateBy keeps the later one.
        val base = SavedBookshelf(
            arrangement = base.arrangement.toDomain(mapper),
            bookAppearances = base.appearances.associateBy(
                keySelector = { it.bookId },
                valueTransform = { it.toBookShelfAppearance() },
            ),
            libraryAppearance = base.libraryAppearance.toDomain(),
        )
        val working = arrangement.toDomain(mapper)
        // A working copy from a different collection than its base fails here with
        // IllegalArgumentException before any session is built.
        require(working.collection == base.arrangement.collection)
        return ShelfEditSession(
            id = id,
            base = base,
            arrangement = working,
            bookAppearances = this.appearances.associateBy(
                keySelector = { it.bookId },
                valueTransform = { it.toBookShelfAppearance() },
            ),
            libraryAppearance = libraryAppearance.toDomain(),
            access = ShelfAccessPolicy(
                editableRowCount = editableRows,
                preparationLimit = preparationLimit,
                pageSize = pageSize,
            ),
            constraints = ShelfLayoutConstraints(
                rowWidth = rowWidth,
                groupSpacing = groupSpacing,
                bookSpacing = bookSpacing,
                minimumRowHeight = minimumRowHeight,
            ),
            revision = revision,
        )
    }

    companion object {
        /**
         * The stored form of a session: the base bookshelf, the working copy, the access policy and
         * the layout constraints.
         */
        fun from(session: ShelfEditSession, mapper: ShelfEntityMapper) = SessionPayload(
            id = session.id,
            revision = session.revision,
            base = SavedPayload(
                arrangement = ArrangementPayload.fromDomain(session.base.arrangement, mapper),
                appearances = session.base.bookAppearances.values.map(AppearancePayload::fromBookShelfAppearance),
                libraryAppearance = LibraryAppearancePayload.from(session.base.libraryAppearance),
            ),
            arrangement = ArrangementPayload.fromDomain(session.arrangement, mapper),
            appearances = session.bookAppearances.values.map(AppearancePayload::fromBookShelfAppearance),
            libraryAppearance = LibraryAppearancePayload.from(session.libraryAppearance),
            editableRows = session.access.editableRowCount,
            preparationLimit = session.access.preparationLimit,
            pageSize = session.access.pageSize,
            rowWidth = session.constraints.rowWidth,
            groupSpacing = session.constraints.groupSpacing,
            bookSpacing = session.constraints.bookSpacing,
            minimumRowHeight = session.constraints.minimumRowHeight,
        )
    }
}
