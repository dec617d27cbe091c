/*
 * Contract for the calrenix page: it reads a calrenix's registered flag, gathers reading stats for
 * a date range, saves a calrenix and registers a user.
 */
package com.velrefen.draletra.repositories.calrenix.page

import com.velrefen.draletra.models.RequestResult
import com.velrefen.draletra.models.calrenix.CalrenixModel
import com.velrefen.draletra.models.calrenix.CalrenixRegisterUserModel
import com.velrefen.draletra.models.calrenix.CalrenixStats

interface CalrenixPageRepository {
    suspend fun getCalrenixPages(calrenixId: Int): Result<Boolean>

    suspend fun getPagesBetween(startDate: Long, endDate: Long): Result<CalrenixStats>

    suspend fun saveCalrenix(calrenix: CalrenixModel, forceParseSync: Boolean)

    /**
     * This call performs the remote registration. registerUser only marks the stored calrenix
     * registered, and the cached one too when the ids match.
     */
    suspend fun register(registerUserModel: CalrenixRegisterUserModel): RequestResult

    suspend fun registerUser(registerUserModel: CalrenixRegisterUserModel)
}
