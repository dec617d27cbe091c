/*
 * Room entity with one row per resource key holding the last success and attempt times, a retry
 * time, and the last failure's kind and HTTP status, each nullable.
 */
package com.velrefen.draletra.book_discovery.data.local.entity

import androidx.room3.Entity
import androidx.room3.PrimaryKey
import com.velrefen.draletra.book_discovery.data.model.DiscoveryFailureKind

@Entity
data class DiscoverySyncMetadataEntity(
    @PrimaryKey val resource: String,
    val lastSuccessAtMillis: Long? = null,
    val lastAttemptAtMillis: Long? = null,
    val retryAtMillis: Long? = null,
    val failureKind: DiscoveryFailureKind? = null,
    val failureHttpStatus: Int? = null
)
