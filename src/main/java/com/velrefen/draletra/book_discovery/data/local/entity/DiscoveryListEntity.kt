/*
 * Room table row for one discovery list, with its flags, optional timestamps kept as strings, and
 * its position in the catalog.
 */
package com.velrefen.draletra.book_discovery.data.local.entity

import androidx.room3.Entity
import androidx.room3.PrimaryKey

@Entity
data class DiscoveryListEntity(
    @PrimaryKey val id: Long,
    val name: String,
    val description: String?,
    val sponsored: Boolean,
    val featured: Boolean,
    val active: Boolean,
    val createdAt: String?,
    val updatedAt: String?,
    val catalogPosition: Int,
    val isInCatalog: Boolean,
)
