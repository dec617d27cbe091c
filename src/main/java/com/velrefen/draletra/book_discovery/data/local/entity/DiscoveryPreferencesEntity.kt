/*
 * Stores discovery display preferences and the current pass id as one Room row.
 */
package com.velrefen.draletra.book_discovery.data.local.entity

import androidx.room3.Entity
import androidx.room3.PrimaryKey

import com.velrefen.draletra.book_discovery.domain.model.DiscoveryPresentation

@Entity
data class DiscoveryPreferencesEntity(
    @PrimaryKey val id: Int,
    val presentation: DiscoveryPresentation,
    val currentPassId: Long
) {
    /**
     * Default row: id 1, card presentation, pass id 0.
     */
    constructor() : this(
        id = 1,
        presentation = DiscoveryPresentation.CARDS,
        currentPassId = 0L
    )
}
