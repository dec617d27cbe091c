/*
 * Orders days of the week by their ISO number, from Monday as 1 to Sunday as 7.
 */
package com.velrefen.draletra.ui.onboarding_v2.data.repository

import java.time.DayOfWeek

internal class DayOfWeekComparator : Comparator<DayOfWeek> {
    override fun compare(o1: DayOfWeek, o2: DayOfWeek): Int =
        compareValues(o1.value, o2.value)
}
