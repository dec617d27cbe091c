package com.velrefen.draletra.ui.goals.reminders.models

import java.util.Calendar

/**
 * The reminder week days: [value] is the key stored in ReminderSettings.days ("Mon" … "Sun",
 * as ReminderSettings.updateDaysFromViews writes them), [dayOfWeek] the Calendar day number
 * (Sunday 1 … Saturday 7). Names follow java.time.DayOfWeek, which onboarding maps by name.
 */
enum class ReminderDays(val value: String, val dayOfWeek: Int) {
    MONDAY("Mon", Calendar.MONDAY),
    TUESDAY("Tue", Calendar.TUESDAY),
    WEDNESDAY("Wed", Calendar.WEDNESDAY),
    THURSDAY("Thu", Calendar.THURSDAY),
    FRIDAY("Fri", Calendar.FRIDAY),
    SATURDAY("Sat", Calendar.SATURDAY),
    SUNDAY("Sun", Calendar.SUNDAY),
}
