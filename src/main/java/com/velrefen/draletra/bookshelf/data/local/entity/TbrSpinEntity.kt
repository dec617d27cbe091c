/*
 * Defines a Room table keyed by operation ID that records a collection's winning book ID and
 * payload, a state string and an optional active slot.
 */
package com.velrefen.draletra.bookshelf.data.local.entity

import androidx.room3.Entity

@Entity(
    tableName = "shelf_tbr_spins",
    primaryKeys = ["operationId"],
)
data class TbrSpinEntity(
    val operationId: String,
    val collectionId: String,
    val winnerBookId: String,
    val winnerPayload: String,
    val state: String,
    val activeSlot: Int?,
)
