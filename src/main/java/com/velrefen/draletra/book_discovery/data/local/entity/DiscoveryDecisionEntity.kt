/*
 * One recorded decision per identityKey in discovery_decisions.
 */
package com.velrefen.draletra.book_discovery.data.local.entity

import androidx.room3.Entity
import androidx.room3.PrimaryKey
import com.velrefen.draletra.book_discovery.domain.model.DiscoveryDecisionKind

/**
 * deleteOldDecisions compares against recordedAtMillis, and localBookId may be null.
 */
@Entity(tableName = "discovery_decisions")
data class DiscoveryDecisionEntity(
    @PrimaryKey val identityKey: String,
    val kind: DiscoveryDecisionKind,
    val passId: Long,
    val recordedAtMillis: Long,
    val localBookId: String?,
)
