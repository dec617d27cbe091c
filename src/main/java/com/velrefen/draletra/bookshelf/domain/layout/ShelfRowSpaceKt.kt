/*
 * Lists the open intervals of a row that stay one gap away from every group, sweeping groups left
 * to right.
 */
@file:JvmName("ShelfRowSpaceKt")

package com.velrefen.draletra.bookshelf.domain.layout

fun ShelfSceneRow.freeSpaces(rowWidth: Double, gap: Double): ArrayList<ShelfRowSpace> {
    val spaces = ArrayList<ShelfRowSpace>()
    var cursor = 0.0

    groups.sortedBy { it.bounds.x }.forEach { group ->
        val freeEnd = minOf(rowWidth, group.bounds.x - gap)
        if (freeEnd > cursor) spaces += ShelfRowSpace(cursor, freeEnd)
        // maxOf stops the cursor moving back when groups overlap.
        cursor = maxOf(cursor, group.bounds.x + group.bounds.width + gap)
    }

    if (cursor < rowWidth) spaces += ShelfRowSpace(cursor, rowWidth)
    return spaces
}
