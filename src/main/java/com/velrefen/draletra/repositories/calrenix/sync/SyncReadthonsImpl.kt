/*
 * Runs readathon sync between the default Realm and Parse. syncReadathons reads every
 * CalrenixModel on the dispatcher, detaches the results and closes the Realm, then calls
 * syncWithParse on each copy in a second dispatcher block. downloadReadathons blocks the calling
 * thread: it fetches CalrenixParse objects, converts those that have an ACL, and upserts them in
 * one Realm transaction. It reports any failure to Crashlytics instead of throwing.
 */
package com.velrefen.draletra.repositories.calrenix.sync

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.parse.ParseQuery
import com.velrefen.draletra.models.calrenix.CalrenixModel
import com.velrefen.draletra.models.calrenix.CalrenixParse
import io.realm.Realm
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class SyncReadthonsImpl(
    private val dispatcher: CoroutineDispatcher,
) : SyncReadathons {

    override suspend fun syncReadathons() {
        var readathons = withContext(dispatcher) {
            // copyFromRealm detaches the rows, so they stay usable after use closes this instance.
            Realm.getDefaultInstance().use { realm ->
                realm.copyFromRealm(realm.where(CalrenixModel::class.java).findAll())
            }
        }
        withContext(dispatcher) {
            readathons.forEach { calrenix ->
                calrenix.syncWithParse()
            }
        }
    }

    override fun downloadReadathons() {
        try {
            val query = ParseQuery.getQuery(CalrenixParse::class.java)
            query.setLimit(1000)
            val readathonsParse = query.find()
            if (readathonsParse.isEmpty()) return

            // Objects without an ACL are dropped before conversion and never reach Realm.
            val withAcl = readathonsParse.filter { it.acl != null }
            val converted = withAcl.map { it.convertToRealm() }
            Realm.getDefaultInstance().use { realmInstance ->
                realmInstance.executeTransaction {
                    converted.forEach { calrenixLocal ->
                        it.copyToRealmOrUpdate(calrenixLocal)
                    }
                }
            }

        } catch (e: Throwable) {
            val message = "Error thrown while trying to download readathons - sync"
            FirebaseCrashlytics.getInstance().log(message)
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }
}
