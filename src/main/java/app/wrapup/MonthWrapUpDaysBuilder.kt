/*
 * Builds one MonthWrapUpData entry for each day of the chosen month. Each day is marked EMPTY, or
 * BOOK with the books whose finish date has that day of the month. The list and the weekday name
 * of the month's first day then go to the use case, and the list itself is returned.
 */
package app.wrapup

import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.ui.yearlyWrapUp.models.DayType
import com.velrefen.draletra.ui.yearlyWrapUp.models.MonthWrapUpData
import com.velrefen.draletra.ui.yearlyWrapUp.usecase.FetchMonthWrapUpDataListUseCase
import java.util.Calendar
import java.util.Locale

class MonthWrapUpDaysBuilder(
    private val yearText: String?,
    private val monthNumber: Int?,
    private val useCase: FetchMonthWrapUpDataListUseCase,
    private val books: ArrayList<BookModel>,
) {
    fun build(): ArrayList<MonthWrapUpData> {
        val calendar = Calendar.getInstance()
        // A null yearText makes the !! throw and a non-numeric one makes toInt throw; both are
        // caught and fall back to the current year.
        val year = try {
            yearText!!.toInt()
        } catch (e: Exception) {
            calendar.get(Calendar.YEAR)
        }
        calendar.set(Calendar.YEAR, year)
        // monthNumber is 1-based and Calendar.MONTH is 0-based, so 3 becomes 2; a null monthNumber
        // keeps the current month.
        calendar.set(
            Calendar.MONTH,
            monthNumber?.let { it - 1 } ?: calendar.get(Calendar.MONTH)
        )
        // Moving to day 1 makes firstDay the short weekday name of the month's first day, and
        // getActualMaximum the month's length, for example 29 for February 2024.
        calendar.set(Calendar.DAY_OF_MONTH, 1)
        val firstDay = calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault())
        val days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
        val daysArrayList: ArrayList<MonthWrapUpData> = arrayListOf()

        for (i in 1..days) {

            val booksInDay = arrayListOf<BookModel>()
            books.forEach { book ->
                book.finishLocalDate?.dayOfMonth?.let { day ->
                    if (day == i) booksInDay.add(book)
                }
            }
            if (booksInDay.isNullOrEmpty()) {
                daysArrayList.add(
                    MonthWrapUpData.DayWithData(
                        type = DayType.EMPTY,
                        dayOfMonth = i,
                        books = null,
                    )
                )
            } else {
                daysArrayList.add(
                    MonthWrapUpData.DayWithData(
                        type = DayType.BOOK,
                        dayOfMonth = i,
                        books = booksInDay,
                    )
                )
            }
        }
        useCase.buildMonthWeeks(daysArrayList, firstDay)

        return daysArrayList
    }
}
