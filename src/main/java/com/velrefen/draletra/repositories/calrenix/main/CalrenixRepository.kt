/*
 * Contract for reading stored calrenixes and the session's cached one, and for saving reading
 * progress.
 */
package com.velrefen.draletra.repositories.calrenix.main

import com.velrefen.draletra.models.calrenix.CalrenixModel

interface CalrenixRepository {
    suspend fun fetchCalrenixList(): Result<List<CalrenixModel>?>

    fun getCachedCalrenix(): CalrenixModel?

    suspend fun updateCalrenix(progress: Int)

    suspend fun getUserNewestCalrenix(): Result<CalrenixModel?>
}
