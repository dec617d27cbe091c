/*
 * One catalog book row keyed by id, where only title and author are required and every other
 * column may be null.
 */
package com.velrefen.draletra.book_discovery.data.local.entity

import androidx.room3.Entity
import androidx.room3.PrimaryKey
import kotlinx.serialization.Serializable

/**
 * The class can be encoded with kotlinx.serialization as well as stored as a Room row.
 */
@Serializable
@Entity(tableName = "discovery_books")
data class DiscoveryBookEntity(
    @PrimaryKey
    val id: Long,
    val title: String,
    val author: String,
    val pages: Int?,
    val isbn: String?,
    val description: String?,
    val editorNotes: String?,
    val spineUrl: String?,
    val coverUrl: String?,
    val genre: String?,
    val popularity: Int?,
    val createdAt: String?,
    val updatedAt: String?,
)
