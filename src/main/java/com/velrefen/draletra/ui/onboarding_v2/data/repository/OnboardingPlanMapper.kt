/*
 * Builds an active GoalModel from a goal type, a target number and a start and end calendar.
 */
package com.velrefen.draletra.ui.onboarding_v2.data.repository

import com.velrefen.draletra.models.GoalModel
import com.velrefen.draletra.models.GoalType
import java.util.Calendar

internal object OnboardingPlanMapper {
    fun createGoal(
        localId: String,
        goalType: GoalType,
        numberGoal: Int,
        startCalendar: Calendar,
        endCalendar: Calendar,
    ): GoalModel = GoalModel().apply {
        this.localId = localId
        setGoalType(goalType)
        this.numberGoal = numberGoal
        // The start and end dates are stored as epoch milliseconds from the calendars.
        this.startDate = startCalendar.timeInMillis
        this.endDate = endCalendar.timeInMillis
        this.isActive = true
    }
}
