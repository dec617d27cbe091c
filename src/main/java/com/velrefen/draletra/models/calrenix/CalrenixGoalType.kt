/*
 * Lists the three kinds of goal: books, pages or time.
 */
package com.velrefen.draletra.models.calrenix

enum class CalrenixGoalType {
    BOOKS,
    PAGES,
    TIME
}
