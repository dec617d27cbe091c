/*
 * One recorded decision, keyed by a single identity key and a pass id.
 */
package com.velrefen.draletra.book_discovery.domain.model

public data class DiscoveryDecision(
    val identityKey: String,
    val kind: DiscoveryDecisionKind,
    val passId: Long,
    val localBookId: String?,
)
