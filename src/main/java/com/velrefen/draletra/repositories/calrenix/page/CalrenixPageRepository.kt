package com.velrefen.draletra.repositories.calrenix.page

import com.velrefen.draletra.models.calrenix.CalrenixModel
import com.velrefen.draletra.models.calrenix.CalrenixRegisterUserModel

/**
 * register reports its outcome in Result; registerUser returns nothing, so its callers cannot see
 * an outcome.
 */
interface CalrenixPageRepository {
    suspend fun getCalrenixPages(calrenixId: Int): Result<List<ParsePage>?>

    suspend fun getPagesBetween(startDate: Long, endDate: Long): Result<List<ParsePage?>>

    suspend fun saveCalrenix(calrenix: CalrenixModel, forceParseSync: Boolean)

    suspend fun register(registerUserModel: CalrenixRegisterUserModel): Result<Boolean>

    suspend fun registerUser(registerUserModel: CalrenixRegisterUserModel)
}
