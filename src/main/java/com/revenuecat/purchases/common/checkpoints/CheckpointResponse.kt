package com.revenuecat.purchases.common.checkpoints

import kotlinx.serialization.Serializable

/**
 * Checkpoint response returned by the backend.
 *
 * @property rules The checkpoint rules; empty when the field is absent.
 */
@Serializable
internal data class CheckpointResponse(
    @Serializable(with = CheckpointRulesSerializer::class)
    val rules: List<CheckpointRule> = emptyList(),
)
