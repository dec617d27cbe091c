/*
 * Room row for one save operation keyed by a string id, linking a catalog book id to a local book
 * id with a target, JSON payload, state and millisecond timestamps.
 */
package com.velrefen.draletra.book_discovery.data.local.entity

import androidx.room3.Entity
import androidx.room3.PrimaryKey

import com.velrefen.draletra.book_discovery.data.model.DiscoverySaveOperationState
import com.velrefen.draletra.book_discovery.data.model.DiscoverySaveTarget

@Entity
data class DiscoverySaveOperationEntity(
    @PrimaryKey val operationId: String,
    val catalogBookId: Long,
    val localBookId: String,
    val target: DiscoverySaveTarget,
    val payloadJson: String,
    val state: DiscoverySaveOperationState,
    val createdAtMillis: Long,
    val completedAtMillis: Long?
)
