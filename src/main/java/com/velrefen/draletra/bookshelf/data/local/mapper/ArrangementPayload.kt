package com.velrefen.draletra.bookshelf.data.local.mapper

import com.velrefen.draletra.bookshelf.domain.model.BookOrientation
import com.velrefen.draletra.bookshelf.domain.model.ShelfArrangement
import com.velrefen.draletra.bookshelf.domain.model.ShelfGroup
import com.velrefen.draletra.bookshelf.domain.model.ShelfGroupType
import com.velrefen.draletra.bookshelf.domain.model.ShelfItem
import com.velrefen.draletra.bookshelf.domain.model.ShelfRow
import kotlinx.serialization.Serializable

/**
 * Serialized snapshot of one collection's shelf — rows of groups of placed
 * items — together with its revision.
 */
@Serializable
internal data class ArrangementPayload(
    val collection: String,
    val revision: Long,
    val rows: List<RowPayload>,
) {
    /**
     * Rebuilds rows, groups and items in their stored order. An unknown group type or orientation
     * name makes valueOf throw IllegalArgumentException, so one bad record fails the whole
     * conversion instead of being skipped.
     */
    fun toDomain(mapper: ShelfEntityMapper): ShelfArrangement = ShelfArrangement(
        collection = ShelfEntityMapper.parseCollectionKey(collection),
        rows = rows.map { row ->
            ShelfRow(
                id = row.id,
                groups = row.groups.map { group ->
                    ShelfGroup(
                        id = group.id,
                        type = ShelfGroupType.valueOf(group.type),
                        offset = group.offset,
                        items = group.items.map { item ->
                            when {
                                // An item counts as a book whenever bookId is present; otherwise
                                // it must carry a decorationId, or requireNotNull throws.
                                item.bookId != null -> {
                                    // A record holding both ids is rejected instead of silently
                                    // losing the decoration.
                                    require(item.decorationId == null)
                                    // Orientation is mandatory for books; a missing value throws
                                    // IllegalArgumentException.
                                    ShelfItem.BookPlacement(
                                        id = item.id,
                                        bookId = item.bookId,
                                        orientation = BookOrientation.valueOf(
                                            requireNotNull(item.orientation)
                                        ),
                                    )
                                }
                                else -> ShelfItem.DecorationPlacement(
                                    id = item.id,
                                    decorationId = requireNotNull(item.decorationId),
                                )
                            }
                        },
                    )
                },
            )
        },
        revision = revision,
    ).withoutHexedItems()

    companion object {
        fun fromDomain(
            value: ShelfArrangement,
            @Suppress("UNUSED_PARAMETER") mapper: ShelfEntityMapper,
        ): ArrangementPayload = ArrangementPayload(
            collection = ShelfEntityMapper.formatCollectionKey(value.collection),
            revision = value.revision,
            rows = value.rows.map { row ->
                RowPayload(
                    id = row.id,
                    groups = row.groups.map { group ->
                        GroupPayload(
                            id = group.id,
                            type = group.type.name,
                            offset = group.offset,
                            items = group.items.map { item ->
                                when (item) {
                                    is ShelfItem.BookPlacement -> ItemPayload(
                                        id = item.id,
                                        bookId = item.bookId,
                                        orientation = item.orientation.name,
                                    )
                                    is ShelfItem.DecorationPlacement -> ItemPayload(
                                        id = item.id,
                                        decorationId = item.decorationId,
                                    )
                                }
                            },
                        )
                    },
                )
            },
        )
    }
}
