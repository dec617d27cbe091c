/*
 * Decides whether a repair freeze may be bought today by loading every stored repair/freeze record
 * from the default Realm and checking that none of them falls on today's local date. The overload
 * that takes a Continuation runs the same check for callers that drive the coroutine themselves.
 */
package com.velrefen.draletra.ui.fenleTra.usecase

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import com.velrefen.draletra.repositories.BookRepository
import com.velrefen.draletra.ui.fenleTra.models.FenleTraRepairFreeze
import io.realm.Realm
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime
import kotlin.time.ExperimentalTime
import kotlin.time.Instant

class CanPurchaseFenleTraRepairFreezeUseCase(
    val bookRepository: BookRepository,
) {

    @OptIn(ExperimentalTime::class)
    suspend fun canPurchase(todayMillis: Long): Boolean {
        // The streak's repair/freeze records (detached copies).
        val repairFreezes = Realm.getDefaultInstance().use { it.copyFromRealm(it.where(FenleTraRepairFreeze::class.java).findAll()) }
        // The day boundary follows the device time zone, so a todayMillis of 0 is the epoch day in
        // UTC but the day before it in any zone behind UTC.
        val today = Instant.fromEpochMilliseconds(todayMillis)
            .toLocalDateTime(TimeZone.currentSystemDefault()).date

        // Records with a null or blank date are skipped; every other date must be ISO yyyy-MM-dd
        // text, or LocalDate.parse throws and the check fails.
        val alreadyRepairedDates = repairFreezes.filterNot { it.date.isNullOrBlank() }
            .mapTo(HashSet()) { LocalDate.parse(it.date!!) }

        // Only one repair freeze can be bought per calendar day.
        return today !in alreadyRepairedDates
    }

    /** Continuation form for the lifted state-machine step (fenletra/CanPurchaseRepairFreezeContinuation). */
    @JvmName("canPurchaseFrom")
    fun canPurchase(todayMillis: Long, continuation: Continuation<Any?>): Any? =
        suspend { canPurchase(todayMillis) }.startCoroutineUninterceptedOrReturn(continuation)
}
