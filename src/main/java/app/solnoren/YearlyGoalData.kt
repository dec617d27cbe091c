/*
 * Groups a yearly goal with its completed books, date text and reading totals as immutable values.
 */
package app.solnoren

import com.velrefen.draletra.models.GoalModel
import com.velrefen.draletra.models.book.BookModel

data class YearlyGoalData(
    val yearlyGoal: GoalModel,
    val completedBooks: List<BookModel>,
    val dates: String,
    val timeRead: Long,
    val pagesRead: Int,
    val readingDays: Int,
)
