/*
 * Reads calrenixes from local storage through CalrenixQueryTask, writes progress through
 * RealmTransactionTask, and forwards the cached lookup to the session cache. The list and
 * newest-calrenix queries return failures inside Result, while updateCalrenix lets them reach the
 * caller.
 */
package com.velrefen.draletra.repositories.calrenix.main

import app.realm.tasks.RealmTransactionTask
import app.realm.tasks.CalrenixQueryTask
import com.velrefen.draletra.models.calrenix.CalrenixModel
import com.velrefen.draletra.repositories.cache.SessionCacheRepository
import com.velrefen.draletra.repositories.calrenix.common.CalrenixRegister
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class CalrenixRepositoryImpl(
    private val calrenixRegister: CalrenixRegister,
    private val sessionCacheRepository: SessionCacheRepository,
    private val ioDispatcher: CoroutineDispatcher,
    private val defaultDispatcher: CoroutineDispatcher,
) : CalrenixRepository {
    /**
     * The list query and the progress transaction use ioDispatcher; only the newest-calrenix
     * lookup uses defaultDispatcher.
     */
    override suspend fun fetchCalrenixList(): Result<List<CalrenixModel>?> = withContext(ioDispatcher) {
        // Any exception from the query becomes a failed Result instead of being thrown.
        runCatching { CalrenixQueryTask().execute() }
    }

    /**
     * This call does not suspend and returns whatever the session cache holds at the moment, which
     * may be null.
     */
    override fun getCachedCalrenix(): CalrenixModel? = sessionCacheRepository.getCalrenix()

    override suspend fun updateCalrenix(progress: Int) {
        withContext(ioDispatcher) {
            // Errors here are not wrapped, unlike the two queries.
            RealmTransactionTask(progress).execute()
        }
    }

    override suspend fun getUserNewestCalrenix(): Result<CalrenixModel?> = withContext(defaultDispatcher) {
        // Sorts by start date, newest first, and takes the head: for start dates 10, 30 and 20 it
        // returns the one at 30. An empty list gives a successful null.
        runCatching { CalrenixQueryTask().execute().sortedWith(NewestCalrenixComparator()).firstOrNull() }
    }
}
