/*
 * Holds the row, group and item entities of one shelf arrangement together as mutable lists of
 * flattened database records.
 */
package com.velrefen.draletra.bookshelf.data.local.mapper

import com.velrefen.draletra.bookshelf.data.local.entity.ShelfGroupEntity
import com.velrefen.draletra.bookshelf.data.local.entity.ShelfItemEntity
import com.velrefen.draletra.bookshelf.data.local.entity.ShelfRowEntity

data class ShelfArrangementRecords(
    val rows: ArrayList<ShelfRowEntity>,
    val groups: ArrayList<ShelfGroupEntity>,
    val items: ArrayList<ShelfItemEntity>
)
