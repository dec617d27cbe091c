/*
 * A presentation choice paired with a pass id.
 */
package com.velrefen.draletra.book_discovery.domain.model

public data class DiscoveryPreferences(
    val presentation: DiscoveryPresentation,
    val passId: Long,
)
