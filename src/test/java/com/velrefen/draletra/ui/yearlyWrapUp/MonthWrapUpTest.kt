/*
 * Tests the month wrap-up. FetchMonthWrapUpDataListUseCase.buildMonthData turns a year string, a
 * month number and finished books into a flat list of grid entries: weekday headers, leading Empty
 * cells, one DayWithData per day and Divider entries. The use case is built with
 * Dispatchers.Unconfined and called directly. The last test shows MonthWrapUpFragment in a
 * MainActivity tab and checks that its title and list survive recreation.
 */
package com.velrefen.draletra.ui.yearlyWrapUp

import androidx.core.os.bundleOf
import androidx.test.core.app.ApplicationProvider
import com.velrefen.draletra.dataStore.DataStoreManager
import com.velrefen.draletra.idleUntil
import com.velrefen.draletra.shownInTab
import com.velrefen.draletra.ui.mainActivity.MainActivity
import io.realm.Realm
import io.realm.RealmConfiguration
import java.util.UUID
import kotlinx.coroutines.runBlocking
import kotlinx.datetime.Month
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.ui.yearlyWrapUp.models.DayType
import com.velrefen.draletra.ui.yearlyWrapUp.models.MonthWrapUpData
import com.velrefen.draletra.ui.yearlyWrapUp.usecase.FetchMonthWrapUpDataListUseCase
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MonthWrapUpTest {

    /**
     * Builds a finished BookModel dated noon on the given day of April 2026 in the system zone;
     * noon keeps the epoch millis inside that day whichever zone the JVM runs in.
     */
    private fun finished(name: String, day: Int) = BookModel().apply {
        this.name = name
        isBookFinsihed = true
        // finished at noon, local time
        dalmeFenInLong = java.time.LocalDate.of(2026, 4, day).atTime(12, 0)
            .atZone(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli()
    }

    @Test
    fun aMonthWrapUpPutsEachFinishedBookOnItsDayInAWeekGrid() {
        // Locale.setDefault changes the JVM default for any later test in the same process too.
        Locale.setDefault(Locale.US) // weeks start on Sunday
        val data = FetchMonthWrapUpDataListUseCase(ApplicationProvider.getApplicationContext(), Dispatchers.Unconfined)
            .buildMonthData("2026", 4, arrayListOf(finished("Dune", 3), finished("Emma", 20), finished("Ulysses", 20)))

        assertEquals(listOf("Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"),
            data.take(7).map { (it as MonthWrapUpData.ShortDay).shortDay })
        // April 2026 starts on a Wednesday
        assertEquals(List(3) { MonthWrapUpData.Empty }, data.subList(7, 10))
        // Day entries must run 1 to 30 in order, one per day, even when several books share a day.
        val days = data.filterIsInstance<MonthWrapUpData.DayWithData>()
        assertEquals((1..30).toList(), days.map { it.dayOfMonth })
        val withBooks = days.filter { it.type == DayType.BOOK }
        // Emma and Ulysses both fall on the 20th, which still appears once among the BOOK days.
        assertEquals(listOf(3, 20), withBooks.map { it.dayOfMonth })
        assertEquals(listOf("Emma", "Ulysses"), withBooks[1].books!!.map { it.name })
        // Day 1 has no finished book, and its books are null rather than an empty list.
        assertEquals(null, days[0].books)
        // The April 2026 grid is expected to hold exactly four Divider entries.
        assertEquals(4, data.count { it == MonthWrapUpData.Divider })
    }

    @Test
    fun anUnreadableYearFallsBackToTheCurrentYear() {
        val useCase = FetchMonthWrapUpDataListUseCase(ApplicationProvider.getApplicationContext(), Dispatchers.Unconfined)
        val thisYear = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR)
        // "year" can't be read as a number, so February is built for the current year.
        val february = useCase.buildMonthData("year", 2, arrayListOf())
        // For example, a current year of 2028 gives 29 days and 2027 gives 28.
        val expectedDays = if (java.time.Year.isLeap(thisYear.toLong())) 29 else 28
        assertEquals(expectedDays, february.count { it is MonthWrapUpData.DayWithData })
    }

    @Test
    fun aRecreatedMonthWrapUpStillShowsItsMonthAndBooks() {
        // A unique Realm file name keeps this activity's data apart from other tests.
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name("month-${UUID.randomUUID()}").build())
        runBlocking { GlobalContext.get().get<DataStoreManager>().userOnboarded(true) }
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        // Waiting until the current tab fragment is resumed means showTab has a live fragment to
        // work on.
        idleUntil { controller.get().currentFragment()?.isResumed == true }
        controller.get().currentFragment()!!.showTab(MonthWrapUpFragment().apply {
            // The arguments carry a kotlinx.datetime Month enum, the year as a string and the list
            // of books.
            arguments = bundleOf("MONTH" to Month.APRIL, "YEAR" to "2026", "BOOKS" to arrayListOf(finished("Dune", 3)))
        })
        fun shown() = controller.get().shownInTab() as? MonthWrapUpFragment
        idleUntil { shown()?.isResumed == true }
        // The title is saved so it can be compared with the rebuilt one.
        val title = shown()!!.binding.monthWrapUpBarTitle.text.toString()

        // A configuration change rebuilds the view from the same arguments.
        controller.recreate()
        idleUntil { shown()?.isResumed == true }
        assertEquals(title, shown()!!.binding.monthWrapUpBarTitle.text.toString())
        // The rebuilt list must hold exactly one adapter item.
        assertEquals(1, shown()!!.binding.monthWrapUpRV.adapter?.itemCount)
    }
}
