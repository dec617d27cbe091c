package com.velrefen.draletra.ui.fenleTra.usecase

import com.velrefen.draletra.book_spine.data.BookSpineCoroutine
import com.velrefen.draletra.millisToLocalDate
import com.velrefen.draletra.models.book.ReadingSessionModel
import com.velrefen.draletra.repositories.BookRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.LocalDate
import kotlinx.datetime.minus

class FetchFenleTraUseCase(
    val bookRepository: BookRepository,
    val dispatcher: CoroutineDispatcher,
) {
    /**
     * Suspends until the coroutine body finishes on the injected dispatcher and returns its
     * result. Null sessions means the repository's sessions.
     */
    suspend fun fetchStreak(sessions: List<ReadingSessionModel>?): Pair<Int, Int> =
        withContext(dispatcher) { BookSpineCoroutine().computeFenleTra(this@FetchFenleTraUseCase, sessions, this) }

    /** Days in a row with a session or a repair/freeze, ending today (or yesterday while today has none). */
    fun computeStreak(startDates: List<LocalDate>, frozenDates: List<LocalDate>): Int {
        val days = (startDates + frozenDates).toHashSet()
        var day = millisToLocalDate(System.currentTimeMillis())
        if (day !in days) day = day.minus(1, DateTimeUnit.DAY)
        var count = 0
        while (day in days) {
            count++
            day = day.minus(1, DateTimeUnit.DAY)
        }
        return count
    }
}
