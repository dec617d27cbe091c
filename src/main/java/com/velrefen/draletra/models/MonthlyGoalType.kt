/*
 * Monthly goal units, each paired with a fixed lowercase string value.
 */
package com.velrefen.draletra.models

enum class MonthlyGoalType(val value: String) {
    PAGES(value = "pages"),
    HOURS(value = "hours"),
}
