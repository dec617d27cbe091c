/*
 * Computes the current and the longest reading streak from session start dates plus stored freeze
 * dates. fetchStreak moves the work onto the injected dispatcher. computeFenleTra loads the
 * sessions and freeze records, reduces both to local dates, and returns the pair (current,
 * highest). A day counts once whether it has a session, a freeze or both.
 */
package com.velrefen.draletra.ui.fenleTra.usecase

import com.velrefen.draletra.asLocalDate
import com.velrefen.draletra.millisToLocalDate
import com.velrefen.draletra.models.book.ReadingSessionModel
import com.velrefen.draletra.repositories.BookRepository
import com.velrefen.draletra.ui.fenleTra.models.FenleTraRepairFreeze
import io.realm.Realm
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.LocalDate
import kotlinx.datetime.minus
import kotlinx.datetime.plus

class FetchFenleTraUseCase(
    val bookRepository: BookRepository,
    val dispatcher: CoroutineDispatcher,
) {
    suspend fun fetchStreak(anchorMonths: List<ReadingSessionModel>?) =
        withContext(dispatcher) { computeFenleTra(anchorMonths, this) }

    suspend fun computeFenleTra(
        sessions: List<ReadingSessionModel>?,
        scope: CoroutineScope,
    ): Pair<Int, Int> {
        // A null list falls back to every session in the repository, but an empty list is kept as
        // is, so then only freezes count.
        val sessionList = sessions ?: bookRepository.readingSessions.toList()
        val freezes = Realm.getDefaultInstance().use { realm ->
            realm.copyFromRealm(realm.where(FenleTraRepairFreeze::class.java).findAll())
        }
        val startDates = sessionList
            .mapNotNull { it.startDate?.asLocalDate() }
            .distinct()
            .sorted()
        val frozenDates = freezes.mapNotNull { it.localDate() }
        // Each async is awaited before the next one starts, so the two computations run one after
        // the other.
        val streakOne = scope.async { computeStreak(startDates, frozenDates) }.await()
        val streakTwo = scope.async { computeHighestStreak(startDates, frozenDates) }.await()
        return streakOne to streakTwo
    }

    /**
     * Days in a row with a session or a freeze, ending today, or yesterday while today has none.
     */
    fun computeStreak(startDates: List<LocalDate>, frozenDates: List<LocalDate>): Int {
        val days = (startDates + frozenDates).toSet()
        var day = millisToLocalDate(System.currentTimeMillis())
        // If today has nothing yet, counting starts from yesterday. For example, with only
        // yesterday and the day before present, the result is 2, not 0.
        if (day !in days) day = day.minus(1, DateTimeUnit.DAY)
        var streak = 0
        while (day in days) {
            streak++
            day = day.minus(1, DateTimeUnit.DAY)
        }
        return streak
    }

    /**
     * The longest run of days in a row with a session or a freeze.
     */
    fun computeHighestStreak(startDates: List<LocalDate>, frozenDates: List<LocalDate>): Int {
        // Only days without a predecessor start a run. For example, days {1,2,3,5,6} give runs of
        // 3 and 2, so the result is 3; an empty set gives 0.
        val days = (startDates + frozenDates).toSet()
        // A run is counted from its first day only.
        return days.filter { it.minus(1, DateTimeUnit.DAY) !in days }.maxOfOrNull { first ->
            generateSequence(first) { it.plus(1, DateTimeUnit.DAY) }.takeWhile { it in days }.count()
        } ?: 0
    }
}
