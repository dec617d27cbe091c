/*
 * Filters finished books to one year and groups them by finish month. Then it builds one
 * YearlyWrapUpData entry for each kotlinx.datetime.Month in enum order. Each entry shows at most
 * eight books, plus an ExtraBooks count for the rest.
 */
package app.wrapup

import com.velrefen.draletra.ui.yearlyWrapUp.models.YearlyWrapUpData
import com.velrefen.draletra.ui.yearlyWrapUp.models.YearlyWrapUpMonthViewType
import com.velrefen.draletra.ui.yearlyWrapUp.usecase.FetchYearlyFinishedBooksUseCase
import java.util.Calendar

class YearlyWrapUpBuilder(val useCase: FetchYearlyFinishedBooksUseCase) {
    fun build(): ArrayList<YearlyWrapUpData> {
        val requestedYear = useCase.remoteConfig.yearlyWrapUp?.year ?: Calendar.getInstance().get(Calendar.YEAR)
        val allFinishedBooks = useCase.bookRepository.getFinishedBooks()

        val booksFromYear = allFinishedBooks.filter {
            it.finishLocalDate?.year == requestedYear
        }
        // The !! cannot fail here, because the filter kept only books whose finishLocalDate year
        // matched, and those dates are non-null.
        val booksByMonth = booksFromYear.groupBy {
            it.finishLocalDate!!.month
        }
        val response: ArrayList<YearlyWrapUpData> = arrayListOf()
        val maxViewTypes = 8

        kotlinx.datetime.Month.values().forEach { month ->
            val booksOnMonth = booksByMonth[month] ?: arrayListOf()
            val viewTypes = arrayListOf<YearlyWrapUpMonthViewType>()
            val bookView = booksOnMonth.take(maxViewTypes).map { YearlyWrapUpMonthViewType.Book(it) }
            // With 11 books, the first 8 become Book views followed by ExtraBooks(3); with 8 or
            // fewer there is no extra marker.
            if (booksOnMonth.size > maxViewTypes) {
                viewTypes.addAll(bookView)
                viewTypes.add(YearlyWrapUpMonthViewType.ExtraBooks(booksOnMonth.size - maxViewTypes))
            } else {
                viewTypes.addAll(bookView)
            }
            // booksCount is the whole year's total, repeated in every month, while allBooks holds
            // only that month's books.
            response.add(
                YearlyWrapUpData(
                    year = requestedYear,
                    month = month,
                    views = viewTypes,
                    allBooks = booksOnMonth,
                    booksCount = booksFromYear.size,
                )
            )
        }
        return response
    }
}
