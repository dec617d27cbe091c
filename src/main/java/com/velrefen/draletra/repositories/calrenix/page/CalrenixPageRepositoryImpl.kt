package com.velrefen.draletra.repositories.calrenix.page

import app.garrino.CalrenixStatsTransaction
import com.velrefen.draletra.models.RequestResult
import com.velrefen.draletra.models.calrenix.CalrenixModel
import com.velrefen.draletra.models.calrenix.CalrenixRegisterUserModel
import com.velrefen.draletra.models.calrenix.CalrenixStats
import com.velrefen.draletra.repositories.cache.SessionCacheRepository
import com.velrefen.draletra.repositories.calrenix.common.AddCalrenix
import com.velrefen.draletra.repositories.calrenix.common.CalrenixRegister
import kotlinx.coroutines.CoroutineDispatcher
import io.realm.Realm
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.withContext

class CalrenixPageRepositoryImpl(
    private val register: CalrenixRegister,
    private val addCalrenix: AddCalrenix,
    private val sessionCacheRepository: SessionCacheRepository,
    private val dispatcher: CoroutineDispatcher,
) : CalrenixPageRepository {
    // Whether the stored calrenix with this id is registered (CalrenixUpdateLambda's transaction).
    override suspend fun getCalrenixPages(calrenixId: Int): Result<Boolean> = withContext(dispatcher) {
        runCatching {
            Realm.getDefaultInstance().use { realm ->
                realm.where(CalrenixModel::class.java).equalTo("id", calrenixId).findFirst()?.registered ?: false
            }
        }
    }

    // Books finished, pages and hours read in the window (CalrenixStatsComputation's transaction).
    override suspend fun getPagesBetween(startDate: Long, endDate: Long): Result<CalrenixStats> =
        withContext(dispatcher) {
            runCatching {
                val statsRef = Ref.ObjectRef<CalrenixStats>().apply { element = CalrenixStats() }
                Realm.getDefaultInstance().use { realm ->
                    realm.executeTransaction(CalrenixStatsTransaction(realm, statsRef, startDate, endDate))
                }
                statsRef.element
            }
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

    override suspend fun register(registerUserModel: CalrenixRegisterUserModel): RequestResult =
        register.register(registerUserModel)

    override suspend fun registerUser(registerUserModel: CalrenixRegisterUserModel) {
        withContext(dispatcher) {
            // The stored calrenix the user registered for is marked registered, and so is the
            // session's (the API's active one) when it is that one.
            Realm.getDefaultInstance().use { realm ->
                realm.executeTransaction {
                    it.where(CalrenixModel::class.java).equalTo("id", registerUserModel.idCalrenix).findFirst()?.registered = true
                }
            }
            sessionCacheRepository.markRegistered(registerUserModel.idCalrenix)
        }
    }
}
