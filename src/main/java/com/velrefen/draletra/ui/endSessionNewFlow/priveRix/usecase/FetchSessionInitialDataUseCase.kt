/*
 * Loads the data the session needs up front: the book by local id, the active daily goal, and
 * whether the session began on an earlier calendar day than today. The start time comes from the
 * caller, or from a data-store value when the caller passes null. A second overload that does not
 * suspend takes a raw continuation and starts the suspending fetch on it.
 */
package com.velrefen.draletra.ui.endSessionNewFlow.priveRix.usecase

import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.Continuation
import com.velrefen.draletra.dataStore.DataStoreManager
import com.velrefen.draletra.repositories.BookRepository
import com.velrefen.draletra.repositories.GoalRepository
import com.velrefen.draletra.ui.endSessionNewFlow.priveRix.models.ReadingSessionInitialData
import com.velrefen.draletra.asLocalDate
import com.velrefen.draletra.millisToLocalDate

class FetchSessionInitialDataUseCase(
    private val bookRepository: BookRepository,
    private val goalRepository: GoalRepository,
    private val dataStoreManager: DataStoreManager
) {
    suspend fun fetch(bookId: String, startDate: Long?): ReadingSessionInitialData {
        val book = bookRepository.findBookByLocalId(bookId)

        val dailyGoal = goalRepository.getActiveDailyGoal()

        // If both sources give null, sessionDate is null. The `!!` below then throws, and the
        // catch turns that into false.
        val sessionDate = startDate ?: dataStoreManager.loadSortOrder() as Long?
        // The session started on an earlier day than today
        val showSplitSessionDialog = try {
            // Compares calendar dates, not instants. A start at 23:50 yesterday gives true, and
            // one at 00:05 today gives false.
            sessionDate!!.asLocalDate() < millisToLocalDate(System.currentTimeMillis())
        } catch (_: Exception) {
             false
        }
        return ReadingSessionInitialData(
            bookModel = book,
            dailyGoal = dailyGoal,
            showSplitSessionDialog = showSplitSessionDialog
        )
    }

    /**
     * The JVM name keeps this overload from clashing with the suspend fetch, whose compiled
     * signature also ends in a Continuation. A null bookId throws at the `!!`.
     */
    @JvmName("fetchFrom")
    fun fetch(bookId: String?, startDate: Long?, continuation: Continuation<Any?>): Any? =
        suspend { fetch(bookId!!, startDate) }.startCoroutineUninterceptedOrReturn(continuation)
}
