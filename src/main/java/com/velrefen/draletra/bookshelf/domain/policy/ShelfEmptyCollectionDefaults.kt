/*
 * Decides whether a collection's shelf is still in its untouched default state. The catalog must
 * hold every required decoration id. The rows must then either have no groups at revision 0, or,
 * at revision 0 or 1, hold a cactus display first on row one and a vase display first on row two,
 * with no groups on any later row. Each expected offset is derived from the row width.
 */
package com.velrefen.draletra.bookshelf.domain.policy

import com.velrefen.draletra.bookshelf.domain.model.ShelfArrangement
import com.velrefen.draletra.bookshelf.domain.model.ShelfDecorationCatalog
import com.velrefen.draletra.bookshelf.domain.model.ShelfGroupType
import com.velrefen.draletra.bookshelf.domain.model.ShelfItem
import kotlin.math.abs

internal object ShelfEmptyCollectionDefaults {
    // Checks whether the arrangement still matches the default decorations of an empty collection.
    fun isDefaultCollection(arrangement: ShelfArrangement, catalog: ShelfDecorationCatalog, rowWidth: Double): Boolean {
        for (id in EMPTY_COLLECTION_DEFAULT_DECORATION_IDS) {
            if (catalog.decorations.none { it.id == id }) return false
        }
        val rows = arrangement.rows
        // A shelf with no groups at all counts as default only before any revision; a revision of
        // 1 is tolerated only for the two-decoration layout checked below.
        if (rows.all { it.groups.isEmpty() }) return arrangement.revision == 0L
        if (arrangement.revision > 1L || rows.size < 2) return false
        // Only rows 0 and 1 may hold groups; only the first group of each and the first item of
        // that group are inspected.
        if (rows.drop(2).any { it.groups.isNotEmpty() }) return false
        return listOf("cactus", "vase").withIndex().all { (index, id) ->
            val group = rows[index].groups.firstOrNull() ?: return@all false
            val decoration = group.items.firstOrNull() as? ShelfItem.DecorationPlacement ?: return@all false
            val dimensions = catalog.decorations.firstOrNull { it.id == id } ?: return@all false
            // The cactus sits 24 units from the right edge and the vase 24 units from the left,
            // both clamped into the row. With rowWidth 300 and width 50, the cactus expects 226
            // and the vase expects 24.
            val expectedOffset = if (index == 0) {
                (rowWidth - dimensions.width - 24.0).coerceAtLeast(0.0)
            } else {
                minOf(24.0, (rowWidth - dimensions.width).coerceAtLeast(0.0))
            }
            // Offsets are compared within 0.001 so that rounding in stored doubles does not break
            // the match.
            decoration.decorationId == id && group.type == ShelfGroupType.DISPLAY && abs(group.offset - expectedOffset) < 0.001
        }
    }

    /**
     * Every id here must exist in the catalog, or isDefaultCollection returns false before it
     * looks at any rows.
     */
    val EMPTY_COLLECTION_DEFAULT_DECORATION_IDS = listOf("bloo", "leafy_plant", "ceramic_cat")
}
