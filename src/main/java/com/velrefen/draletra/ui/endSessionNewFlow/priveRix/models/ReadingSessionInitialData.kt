/*
 * Groups the book, the active daily goal and the split-dialog flag that the fetch use case loads.
 * The book and the goal may be null.
 */
package com.velrefen.draletra.ui.endSessionNewFlow.priveRix.models

import com.velrefen.draletra.models.GoalModel
import com.velrefen.draletra.models.book.BookModel

data class ReadingSessionInitialData(
    val bookModel: BookModel?,
    val dailyGoal: GoalModel?,
    val showSplitSessionDialog: Boolean
)
