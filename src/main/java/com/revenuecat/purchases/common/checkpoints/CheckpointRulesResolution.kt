package com.revenuecat.purchases.common.checkpoints

/**
 * Result of resolving the checkpoint rules.
 *
 * - [NotConfigured]: no rules are configured.
 * - [Found]: a checkpoint was resolved, together with the config generation it belongs to.
 * - [Unavailable]: the rules could not be obtained.
 */
internal sealed class CheckpointRulesResolution {
    object NotConfigured : CheckpointRulesResolution()
    /**
     * Data class, so two results are equal only when both the checkpoint and the configGeneration
     * match.
     */
    data class Found(
        val checkpoint: com.revenuecat.purchases.ui.revenuecatui.checkpoints.Checkpoint?,
        val configGeneration: Int,
    ) : CheckpointRulesResolution()
    /**
     * Singleton with no payload; callers only learn that the rules were unavailable, not why.
     */
    object Unavailable : CheckpointRulesResolution()
}
