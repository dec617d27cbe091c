/*
 * Drives a month-by-month reading sessions calendar. Init fetches the allowed date bounds and the
 * first range, then loads it. User events move startDate and endDate a month at a time inside the
 * min and max bounds, or jump to a chosen month. loadCalendar then builds one day entry per date
 * on the dispatcher and posts Success with a localized title, or Error. startDate and endDate are
 * shared mutable state, so each load takes a copy and drops its result once another month has been
 * selected.
 */
package com.velrefen.draletra.ui.readingSessionsCalendar.viewModels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.velrefen.draletra.helpers.livedata.SingleLiveEvent
import com.velrefen.draletra.ui.readingSessionsCalendar.analytics.ReadingSessionsCalendarAnalytics
import com.velrefen.draletra.ui.readingSessionsCalendar.events.ReadingSessionsCalendarUserEvents
import com.velrefen.draletra.today
import com.velrefen.draletra.ui.readingSessionsCalendar.models.ReadingSessionsCalendarDates
import com.velrefen.draletra.ui.readingSessionsCalendar.models.ReadingSessionsCalendarDayData
import com.velrefen.draletra.ui.readingSessionsCalendar.models.ReadingSessionsCalendarItemType
import com.velrefen.draletra.ui.readingSessionsCalendar.models.ReadingSessionsCalendarSessionData
import com.velrefen.draletra.ui.readingSessionsCalendar.usecase.FetchReadingSessionsCalendarDatesUseCase
import com.velrefen.draletra.ui.readingSessionsCalendar.usecase.FetchReadingSessionsCalendarDayTypeListUseCase
import com.velrefen.draletra.ui.readingSessionsCalendar.usecase.FetchReadingSessionsCalendarListUseCase
import com.velrefen.draletra.ui.readingSessionsCalendar.usecase.ReadingSessionDayClickedUseCase
import com.velrefen.draletra.ui.fenleTra.usecase.CanPurchaseFenleTraRepairFreezeUseCase
import com.velrefen.draletra.ui.fenleTra.usecase.RepairFreezeFenleTraUseCase
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.LocalDate
import kotlinx.datetime.minus
import kotlinx.datetime.plus

class ReadingSessionCalendarViewModel(
    val fetchSessionsListUseCase: FetchReadingSessionsCalendarListUseCase,
    val fetchDayTypeListUseCase: FetchReadingSessionsCalendarDayTypeListUseCase,
    private val fetchDatesUseCase: FetchReadingSessionsCalendarDatesUseCase,
    val dayClickedUseCase: ReadingSessionDayClickedUseCase,
    val canPurchaseRepairFreezeUseCase: CanPurchaseFenleTraRepairFreezeUseCase,
    val repairFreezeUseCase: RepairFreezeFenleTraUseCase,
    val dispatcher: CoroutineDispatcher,
    analytics: ReadingSessionsCalendarAnalytics,
) : ViewModel() {
    /**
     * The screen observes these states through state; Success carries the month title and the
     * built day list.
     */
    sealed class ReadingSessionsCalendarState {
        data class Success(val date: String, val items: List<Any>) : ReadingSessionsCalendarState()
        data class Refresh(val items: List<Any>) : ReadingSessionsCalendarState()
        object Loading : ReadingSessionsCalendarState()
        object Error : ReadingSessionsCalendarState()
        object NoDataForNextMonth : ReadingSessionsCalendarState()
        object NoDataForPreviousMonth : ReadingSessionsCalendarState()
    }

    /**
     * Set once in init before the first load. onUserEvent returns while state is null, and state
     * stays null until a load posts a result.
     */
    lateinit var dates: ReadingSessionsCalendarDates
    val mutableState = MutableLiveData<ReadingSessionsCalendarState>()
    val state: LiveData<ReadingSessionsCalendarState> = mutableState

    private val mutableDateRange = MutableLiveData<Any>()
    val dateRange = mutableDateRange

    val mutableMonth = MutableLiveData<Int>()
    val month = mutableMonth

    private val mutableNavigationEvents = SingleLiveEvent<Any>()
    val navigationEvents: SingleLiveEvent<Any> = mutableNavigationEvents

    /**
     * Range of the visible month. Month steps move endDate to the last day of its new month, so
     * Jan 31 plus one month clamps to Feb 29 in 2024, and Feb 29 plus one gives Mar 29, then Mar
     * 31.
     */
    lateinit var startDate: LocalDate
    lateinit var endDate: LocalDate

    init {
        viewModelScope.launch(dispatcher) {
            try {
                // The !! checks throw on missing bounds. That lands in the catch below, which
                // records the exception and posts Error.
                dates = fetchDatesUseCase.fetchDates()
                endDate = dates.endLocalDate!!
                startDate = dates.startLocalDate!!
                loadCalendar()
            } catch (exception: Exception) {
                FirebaseCrashlytics.getInstance().recordException(exception)
                // postValue, because this coroutine runs on the injected dispatcher and not on the
                // main thread.
                mutableState.postValue(ReadingSessionsCalendarState.Error)
            }
        }
        // Logged once per ViewModel, right away, without waiting for the load.
        analytics.openCalendar()
    }

    fun onUserEvent(userEvents: ReadingSessionsCalendarUserEvents) {
        // Runs on viewModelScope's main dispatcher, so the state checks and value writes below
        // happen in order.
        viewModelScope.launch {
            // Ignore navigation while a month is still loading or before the first month has loaded
            when (state.value) {
                ReadingSessionsCalendarState.Loading, null -> return@launch
                else -> Unit
            }
                when (userEvents) {
                    ReadingSessionsCalendarUserEvents.NextMonth -> {
                        // Example: with startDate Mar 1 and maxLocalDate Mar 20, Apr 1 is later
                        // than Mar 20, so the event is ignored and state is unchanged.
                        if (startDate.plus(1, DateTimeUnit.MONTH) > dates.maxLocalDate!!) {
                            return@launch
                        }

                        // Loading is set before the range moves, so further month steps are
                        // ignored until this load posts a result.
                        mutableState.value = ReadingSessionsCalendarState.Loading
                        endDate = endDate.plus(1, DateTimeUnit.MONTH).run {
                            LocalDate(year, monthNumber, getDaysInMonth(this))
                        }
                        startDate = startDate.plus(1, DateTimeUnit.MONTH)
                    }

                    ReadingSessionsCalendarUserEvents.PreviousMonth -> {
                        if (startDate.minus(1, DateTimeUnit.MONTH) < dates.minLocalDate!!) {
                            return@launch
                        }

                        mutableState.value = ReadingSessionsCalendarState.Loading
                        endDate = endDate.minus(1, DateTimeUnit.MONTH).run {
                            LocalDate(year, monthNumber, getDaysInMonth(this))
                        }
                        startDate = startDate.minus(1, DateTimeUnit.MONTH)
                    }

                    is ReadingSessionsCalendarUserEvents.DateSelected -> {
                        // The event's month is 1-based, as LocalDate expects. The jump does not
                        // set Loading, so it can overlap an earlier load; the copy check in
                        // loadCalendar covers that.
                        startDate = LocalDate(userEvents.year, userEvents.month, 1)
                        endDate = startDate.run {
                            LocalDate(year, monthNumber, getDaysInMonth(this))
                        }
                    }
                }
                loadCalendar()

        }
    }

    private fun loadCalendar() {
        // Each call runs in its own coroutine, and a result is posted only if its month is still selected.
        val start = startDate
        val end = endDate
        viewModelScope.launch {
            try {
                val dayTypeList = withContext(dispatcher) {
                    val items = fetchSessionsListUseCase.fetchReadingSessionsCalendarData(
                        start, end
                    )
                    // Walks every date from start to end inclusive. For Feb 1 to Feb 29 that gives
                    // 29 entries. A day missing from items gets an empty list.
                    fetchDayTypeListUseCase.buildDayTypeList(generateSequence(start) { it.plus(1, DateTimeUnit.DAY) }.takeWhile { it <= end }.map { date -> fetchSessionsListUseCase.dayData(date, items[date].orEmpty()) }.toList())
                }
                // Only startDate is compared, so a result for a month the user has already left is
                // dropped.
                if (start != startDate) return@launch
                mutableState.value = formatTitle().let { ReadingSessionsCalendarState.Success(it, dayTypeList) }
            } catch (exception: Exception) {
                FirebaseCrashlytics.getInstance().recordException(exception)
                // The exception is always recorded, but Error is posted only if this load's month
                // is still selected.
                if (start == startDate) mutableState.value = ReadingSessionsCalendarState.Error
            }
        }

    }

    /**
     * Builds a title such as "February, 2024" in the default locale. The first letter is
     * uppercased for languages that write month names in lowercase.
     */
    private fun formatTitle(): String {
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.YEAR, startDate.year)
        calendar.set(Calendar.MONTH, startDate.monthNumber - 1)
        return SimpleDateFormat("MMMM, yyyy", Locale.getDefault()).format(calendar.time).replaceFirstChar {
            it.uppercase(Locale.ROOT)
        }
    }

    /**
     * Returns the length of the date's month, for example 29 for any day in Feb 2024.
     */
    private fun getDaysInMonth(date: LocalDate): Int {
        val calendar = Calendar.getInstance()
        calendar.set(date.year, date.monthNumber - 1, date.dayOfMonth)
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
    }

    /**
     * Compares only year and month, so Mar 1 and Mar 31 of the same year match.
     */
    fun isSameMonth(date1: LocalDate, date2: LocalDate): Boolean {
        return date1.year == date2.year && date1.monthNumber == date2.monthNumber
    }
}
