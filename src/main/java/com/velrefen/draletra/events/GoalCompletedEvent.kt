/*
 * Holds a single GoalModel, set at construction and read-only after.
 */
package com.velrefen.draletra.events

import com.velrefen.draletra.models.GoalModel

class GoalCompletedEvent(
    val goalModel: GoalModel,
)
