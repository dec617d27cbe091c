package com.revenuecat.purchases.common.checkpoints

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One checkpoint rule from the backend, linking an audience to a workflow.
 *
 * @property id Optional rule id.
 * @property audienceId The audience the rule applies to.
 * @property workflowId The workflow the rule points to.
 */
@Serializable
internal data class CheckpointRule(
    val id: String? = null,
    @SerialName("audience_id") val audienceId: String,
    @SerialName("workflow_id") val workflowId: String,
)
