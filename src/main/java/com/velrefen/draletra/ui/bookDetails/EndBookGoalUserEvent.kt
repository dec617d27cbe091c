package com.velrefen.draletra.ui.bookDetails

/**
 * What the end-of-book goal dialog reports: a goal date to save (null when none was picked) or
 * the goal's removal.
 */
sealed class EndBookGoalUserEvent {
    data class SaveGoal(val goalDate: Long?) : EndBookGoalUserEvent()

    object DeleteGoal : EndBookGoalUserEvent()
}
