/*
 * Sends every locally stored GoalModel through syncManager in groups of 100. run reads their
 * localIds from the default Realm, indexes the GoalParse results of syncManager.queryOnIo by
 * "localId", and starts one async job per group on the caller's scope. Each job copies its goals
 * out of Realm and fills a matching or newly created GoalParse for each through convertToParse. It
 * tries one uploadItems call for the whole group and, if that fails, calls uploadObject item by
 * item. Non-cancellation failures are logged to Crashlytics and rethrown to the caller.
 */
package com.velrefen.draletra.network.datasource

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.parse.ParseObject
import com.velrefen.draletra.models.GoalModel
import com.velrefen.draletra.models.parse.GoalParse
import io.realm.Realm
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

internal class GoalUploadBatch(private val syncManager: CloudSyncManagerImpl) {
    suspend fun run(scope: CoroutineScope) {
        try {
            val localIds = readLocalIds()
            if (localIds.isEmpty()) return
            val fetchedParseObjects = syncManager.queryOnIo(GoalParse::class.java) as Iterable<*>
            // Entries that aren't GoalParse or lack a localId are skipped; on a duplicate localId
            // the last one wins.
            val parseObjectsById: Map<String, GoalParse> = fetchedParseObjects
                .mapNotNull { obj ->
                    (obj as? GoalParse)?.let { parse -> parse.getString("localId")?.let { it to parse } }
                }
                .toMap()
            localIds
                .chunked(100)
                .map { chunk ->
                    scope.async {
                        // Each job opens its own Realm instance, and copyFromRealm detaches the
                        // goals so they stay readable after close.
                        val realm = Realm.getDefaultInstance()
                        val realmObjects = try {
                            @Suppress("UNCHECKED_CAST")
                            val managedList = realm.where(GoalModel::class.java)
                                .`in`("localId", chunk.toTypedArray()).findAll() as List<GoalModel>
                            realm.copyFromRealm(managedList)
                        } finally {
                            realm.close()
                        }
                        val parseToPin = mutableListOf<Pair<ParseObject, String>>()
                        for (realmObject in realmObjects) {
                            val localId = try {
                                (realmObject!!.javaClass.getMethod("getLocalId").invoke(realmObject) as? String)
                            } catch (e: Exception) {
                                null
                            }
                            if (localId == null) continue
                            // A GoalParse already indexed under this localId is refilled;
                            // otherwise ParseObject.create makes a new one.
                            val parseObject = parseObjectsById[localId]
                                ?: ParseObject.create(GoalParse::class.java)
                            (parseObject as GoalParse).convertToParse(realmObject)
                            parseToPin.add(parseObject to localId)
                        }
                        // A group in which no goal had a readable localId has nothing to send.
                        if (parseToPin.isEmpty()) return@async
                        // A single call covers the whole group, and success ends the job.
                        // Cancellation is rethrown, while any other failure falls through to
                        // per-item uploads.
                        try {
                            syncManager.uploadItems(ArrayList(parseToPin.map { it.first }))
                            return@async
                        } catch (e: CancellationException) {
                            throw e
                        } catch (batchEx: Exception) {
                            // Continua al fallback por ítem
                        }
                        // Every item is attempted even after an error, and only the first error is
                        // kept and rethrown. With 3 items where items 1 and 3 fail, the job tries
                        // all three and then throws item 1's error.
                        var firstErr: Exception? = null
                        for ((parseObject, _) in parseToPin) {
                            try {
                                syncManager.uploadObject(parseObject)
                            } catch (e: CancellationException) {
                                throw e
                            } catch (e: Exception) {
                                FirebaseCrashlytics.getInstance().log("uploadDataWithBatching failed for ${GoalModel::class.java.simpleName} / ${e.message}")
                                if (firstErr == null) firstErr = e
                            }
                        }
                        if (firstErr != null) throw firstErr
                    }
                }.awaitAll()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().log("uploadDataWithBatching failed for GoalModel")
            FirebaseCrashlytics.getInstance().recordException(e)
            throw e
        }
    }

    private fun readLocalIds(): List<String> {
        val realm = Realm.getDefaultInstance()
        return try {
            @Suppress("UNCHECKED_CAST")
            (realm.where(GoalModel::class.java).findAll() as List<*>)
                .mapNotNull { obj ->
                    try {
                        (obj!!.javaClass.getMethod("getLocalId").invoke(obj) as? String)
                    } catch (e: Exception) {
                        null
                    }
                }
        } finally {
            realm.close()
        }
    }
}
