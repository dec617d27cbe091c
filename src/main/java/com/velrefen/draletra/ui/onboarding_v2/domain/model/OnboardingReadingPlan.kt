/*
 * Turns raw onboarding choices into a validated reading plan: fromChoices parses day names and an
 * HH:mm time into an OnboardingReminder and trims optional text, and the init block rejects bad
 * goals or diamond amounts with IllegalArgumentException.
 */
package com.velrefen.draletra.ui.onboarding_v2.domain.model

import java.time.DayOfWeek

data class OnboardingReadingPlan(
    val yearlyBooks: Int?,
    val dailyMinutes: Int?,
    val reminder: OnboardingReminder?,
    val name: String?,
    val email: String?,
    val giftDiamonds: Int,
) {

    /**
     * Goals must be absent or positive, and giftDiamonds must be exactly 0, 50 or 150, so 100
     * throws.
     */
    init {
        require(yearlyBooks == null || yearlyBooks > 0)
        require(dailyMinutes == null || dailyMinutes > 0)
        require(giftDiamonds in listOf(0, 50, 150))
    }

    companion object {
        fun fromChoices(choices: OnboardingUserChoices): OnboardingReadingPlan {
            // Null readingDays means no reminder, while an empty selection still yields a reminder
            // with no days at 00:00; a name that is not a DayOfWeek constant, such as "monday",
            // makes valueOf throw.
            val reminder = choices.readingDays?.let { selectedDays ->
                val days = selectedDays.mapTo(mutableSetOf(), DayOfWeek::valueOf)
                if (days.isEmpty()) {
                    OnboardingReminder(
                        days = emptySet(),
                        hour = 0,
                        minute = 0
                    )
                } else {
                    val alarmTime = requireNotNull(choices.alarmTime) {
                        "Selected reading days require a reminder time"
                    }
                    // Only the two-digit shape is checked here, so "09:30" gives hour 9 and minute
                    // 30, while "25:00" passes but fails OnboardingReminder's range check.
                    require(alarmTime.matches(Regex("[0-9]{2}:[0-9]{2}"))) {
                        "Invalid reminder time"
                    }
                    OnboardingReminder(
                        days = days,
                        hour = alarmTime.substring(0, 2).toInt(),
                        minute = alarmTime.substring(3, 5).toInt()
                    )
                }
            }

            return OnboardingReadingPlan(
                yearlyBooks = choices.booksGoal,
                dailyMinutes = choices.timeGoal,
                reminder = reminder,
                name = choices.name?.trim()?.takeIf(String::isNotEmpty),
                email = choices.email?.trim()?.takeIf(String::isNotEmpty),
                giftDiamonds = choices.giftDiamonds ?: 0
            )
        }
    }
}
