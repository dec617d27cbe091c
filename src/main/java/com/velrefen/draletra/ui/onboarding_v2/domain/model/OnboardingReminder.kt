/*
 * Holds reminder days and a time; hour must be 0..23 and minute 0..59, so 24:00 throws.
 */
package com.velrefen.draletra.ui.onboarding_v2.domain.model

import java.time.DayOfWeek

data class OnboardingReminder(
    val days: Set<DayOfWeek>,
    val hour: Int,
    val minute: Int,
) {
    init {
        require(hour in 0..23 && minute in 0..59) { "Invalid reminder time" }
    }
}
