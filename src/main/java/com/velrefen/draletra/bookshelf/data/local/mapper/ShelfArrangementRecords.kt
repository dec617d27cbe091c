package com.velrefen.draletra.bookshelf.data.local.mapper

/**
 * The row, group and item entities of one arrangement, kept as flat lists.
 */
data class ShelfArrangementRecords(
    val rows: ArrayList<ShelfRowEntity>,
    val groups: ArrayList<ShelfGroupEntity>,
    val items: ArrayList<ShelfItemEntity>
)
