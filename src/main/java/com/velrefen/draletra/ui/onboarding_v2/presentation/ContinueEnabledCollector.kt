/*
 * Turns each OnboardingUserChoices update into a Boolean telling whether the given screen's
 * continue action is enabled, and passes that result to the downstream collector.
 */
package com.velrefen.draletra.ui.onboarding_v2.presentation

import com.velrefen.draletra.ui.onboarding_v2.domain.model.OnboardingScreen
import com.velrefen.draletra.ui.onboarding_v2.domain.model.OnboardingUserChoices
import kotlinx.coroutines.flow.FlowCollector

class ContinueEnabledCollector(
    private val collector: FlowCollector<Boolean>,
    private val screen: OnboardingScreen,
) : FlowCollector<OnboardingUserChoices> {
    override suspend fun emit(value: OnboardingUserChoices) {
        // Screens are matched by their position in OnboardingScreen; screens not listed
        // need no answer and are always continuable.
        val ready = when (screen.ordinal) {
            // A null and an empty value both give false, so an empty achieveGoal keeps this screen
            // blocked.
            1 -> value.achieveGoal?.isNotEmpty() == true
            2 -> value.whatMotivatesYou?.isNotEmpty() == true
            // Only a non-null result is required here, so any answer the function returns counts.
            3 -> value.trafficSourceAnswer() != null
            4 -> value.ageRange?.isNotEmpty() == true
            5 -> value.troublingHabits?.isNotEmpty() == true
            9 -> value.libraryView != null
            11 -> value.readingLevel != null
            13 -> value.readingRelationship?.isNotEmpty() == true
            14 -> value.difficulties?.isNotEmpty() == true
            15 -> value.biggestObstacle?.isNotEmpty() == true
            16 -> value.readingFeeling?.isNotEmpty() == true
            else -> true
        }
        // Emits once for every upstream value, including repeats of the same result, since nothing
        // here drops duplicates.
        collector.emit(ready)
    }
}
