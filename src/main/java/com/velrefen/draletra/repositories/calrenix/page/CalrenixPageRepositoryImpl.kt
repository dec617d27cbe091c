package com.velrefen.draletra.repositories.calrenix.page

import app.garrino.CalrenixStatsComputation
import app.garrino.CalrenixUpdateLambda
import app.garrino.RegisterCalrenixUserLambda
import com.velrefen.draletra.models.calrenix.CalrenixModel
import com.velrefen.draletra.models.calrenix.CalrenixRegisterUserModel
import com.velrefen.draletra.repositories.cache.SessionCacheRepository
import com.velrefen.draletra.repositories.calrenix.common.AddCalrenix
import com.velrefen.draletra.repositories.calrenix.common.CalrenixRegister
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class CalrenixPageRepositoryImpl(
    private val register: CalrenixRegister,
    private val addCalrenix: AddCalrenix,
    private val sessionCacheRepository: SessionCacheRepository,
    private val dispatcher: CoroutineDispatcher,
) : CalrenixPageRepository {
    override suspend fun getCalrenixPages(calrenixId: Int): Result<List<ParsePage>?> = withContext(dispatcher) {
        CalrenixUpdateLambda(calrenixId)
    }

    override suspend fun getPagesBetween(startDate: Long, endDate: Long): Result<List<ParsePage?>> =
        withContext(dispatcher) {
            CalrenixStatsComputation(startDate, endDate)
        }

    override suspend fun saveCalrenix(calrenix: CalrenixModel, forceParseSync: Boolean) {
        // The add call finishes before the cache is touched, so the flag is set only after it
        // returns.
        addCalrenix.addCalrenix(calrenix, forceParseSync)
        // Only Draletra readathons already marked registered update the session cache;
        // markRegistered ignores ids that differ from the cached calrenix.
        if (calrenix.draletraCalrenix && calrenix.registered) {
            sessionCacheRepository.markRegistered(calrenix.id)
        }
    }

    override suspend fun register(registerUserModel: CalrenixRegisterUserModel): Result<Boolean> =
        register.register(registerUserModel)

    override suspend fun registerUser(registerUserModel: CalrenixRegisterUserModel) {
        withContext(dispatcher) {
            RegisterCalrenixUserLambda(registerUserModel)
        }
    }
}
