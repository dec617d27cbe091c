/*
 * Lists the daily reading goal kinds, each with a lowercase string value.
 */
package com.velrefen.draletra.models

enum class DailyGoalType(val value: String) {
    PAGES("pages"), MINUTES("minutes")
}
