/*
 * Removes decoration placements whose decorationId is listed in hexedItemIds from a shelf
 * arrangement. Groups emptied by this are dropped, but rows are kept even when all their groups
 * go.
 */
package com.velrefen.draletra.bookshelf.data.local.mapper

import com.velrefen.draletra.bookshelf.domain.model.ShelfArrangement
import com.velrefen.draletra.bookshelf.domain.model.ShelfGroup
import com.velrefen.draletra.bookshelf.domain.model.ShelfItem
import com.velrefen.draletra.bookshelf.domain.model.ShelfRow

/** Decoration ids whose placements are filtered out of shelf arrangements. */
internal val hexedItemIds = setOf(
    "hexed_candles",
    "hexed_pink_potion",
    "hexed_stone_tablet"
)

internal fun ShelfArrangement.withoutHexedItems(): ShelfArrangement = copy(
    rows = rows.map { row ->
        val groups = row.groups.mapNotNull { group ->
            val items = group.items.filterNot(ShelfItem::isHexedItem)
            // Keeps the group instance when nothing was removed, so a group that was already empty
            // survives; a group emptied by filtering becomes null and is dropped.
            when {
                items.size == group.items.size -> group
                items.isEmpty() -> null
                else -> group.copy(items = items)
            }
        }
        row.copy(groups = groups)
    }
)


/**
 * Only decoration placements can match; other ShelfItem kinds are never filtered.
 */
private fun ShelfItem.isHexedItem(): Boolean =
    this is ShelfItem.DecorationPlacement && decorationId in hexedItemIds
