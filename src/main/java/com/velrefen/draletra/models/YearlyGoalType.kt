/*
 * Yearly goal units with string values, where books is the only one.
 */
package com.velrefen.draletra.models

enum class YearlyGoalType(val value: String) {
    BOOKS(value = "books")
}
