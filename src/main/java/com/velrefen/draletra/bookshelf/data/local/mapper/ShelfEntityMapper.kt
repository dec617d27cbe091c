/*
 * Maps shelf data between the domain model and local storage records. Collection keys are turned
 * into strings and parsed back. A ShelfArrangement is flattened into three lists of row, group and
 * item entities. Each entity carries the arrangement's collection key and its 0-based index within
 * its parent as its position. Any input that breaks a rule is rejected through require, which
 * throws IllegalArgumentException. The rules are: ids must not be blank, groups must have a
 * finite, non-negative offset and at least one item, and ids and books must not repeat.
 */
package com.velrefen.draletra.bookshelf.data.local.mapper

import com.velrefen.draletra.bookshelf.data.local.entity.ShelfGroupEntity
import com.velrefen.draletra.bookshelf.data.local.entity.ShelfItemEntity
import com.velrefen.draletra.bookshelf.data.local.entity.ShelfRowEntity
import com.velrefen.draletra.bookshelf.domain.model.ShelfArrangement
import com.velrefen.draletra.bookshelf.domain.model.ShelfCollectionKey
import com.velrefen.draletra.bookshelf.domain.model.ShelfItem

internal object ShelfEntityMapper {

    /**
     * "all" maps to AllBooks. Any other string must start with "collection:" or it throws. The
     * remainder becomes the id, so "collection:abc" gives Collection("abc") and "collection:"
     * alone gives an empty id.
     */
    fun parseCollectionKey(key: String): ShelfCollectionKey {
        if (key == AllBooksKey) return ShelfCollectionKey.AllBooks
        require(key.startsWith(CollectionPrefix))
        return ShelfCollectionKey.Collection(
            key.removePrefix(CollectionPrefix),
        )
    }

    /**
     * This is the inverse of parseCollectionKey: Collection("x") becomes "collection:x".
     */
    fun formatCollectionKey(collection: ShelfCollectionKey): String = when (collection) {
        ShelfCollectionKey.AllBooks -> AllBooksKey
        is ShelfCollectionKey.Collection -> "$CollectionPrefix${collection.id}"
    }

    /**
     * Positions come from list order, so the third group in a row is stored with position 2 and
     * reading positions back restores the domain ordering.
     */
    fun toRecords(arrangement: ShelfArrangement): ShelfArrangementRecords {
        val collectionKey = formatCollectionKey(arrangement.collection)
        val rows = ArrayList<ShelfRowEntity>()
        val groups = ArrayList<ShelfGroupEntity>()
        val items = ArrayList<ShelfItemEntity>()

        arrangement.rows.forEachIndexed { rowIndex, row ->
            require(row.id.isNotBlank())
            rows += ShelfRowEntity(
                collectionKey = collectionKey,
                id = row.id,
                position = rowIndex,
            )

            // NaN, infinite and negative offsets are rejected, as are groups with no items.
            row.groups.forEachIndexed { groupIndex, group ->
                require(
                    group.id.isNotBlank() &&
                        group.offset.isFinite() &&
                        group.offset >= 0.0 &&
                        group.items.isNotEmpty(),
                )
                // The group type is stored as its enum constant name.
                groups += ShelfGroupEntity(
                    collectionKey = collectionKey,
                    id = group.id,
                    rowId = row.id,
                    position = groupIndex,
                    type = group.type.name,
                    offset = group.offset,
                )
                group.items.forEachIndexed { itemIndex, item ->
                    require(item.id.isNotBlank())
                    // A book placement fills bookId and orientation and leaves decorationId null.
                    // A decoration placement does the reverse.
                    items += when (item) {
                        is ShelfItem.BookPlacement -> ShelfItemEntity(
                            collectionKey = collectionKey,
                            id = item.id,
                            groupId = group.id,
                            position = itemIndex,
                            bookId = item.bookId,
                            orientation = item.orientation.name,
                            decorationId = null,
                        )

                        is ShelfItem.DecorationPlacement -> ShelfItemEntity(
                            collectionKey = collectionKey,
                            id = item.id,
                            groupId = group.id,
                            position = itemIndex,
                            bookId = null,
                            orientation = null,
                            decorationId = item.decorationId,
                        )
                    }
                }
            }
        }
        // Uniqueness is checked across the whole arrangement, not per parent, so two rows may not
        // share a group id. All three lists are fully built before any of these checks run.
        require(rows.distinctBy { it.id }.size == rows.size)
        require(groups.distinctBy { it.id }.size == groups.size)
        require(items.distinctBy { it.id }.size == items.size)
        // A book may be placed at most once per arrangement, while decorations may repeat.
        val placedBooks = items.mapNotNull { it.bookId }
        require(placedBooks.toSet().size == placedBooks.size)
        return ShelfArrangementRecords(rows, groups, items)
    }

    private const val AllBooksKey = "all"
    private const val CollectionPrefix = "collection:"
}
