/*
 * Uploads every RatingModel in the default Realm to Parse in concurrent chunks of 100. It reads
 * all local ids, queries the remote RatingParse objects once and indexes them by their localId
 * string. It then starts one async per chunk inside a coroutineScope. Each chunk re-reads its
 * records, converts them into existing or new RatingParse objects and saves them in one batch,
 * falling back to single saves when the batch fails. awaitAll and the scope keep the function
 * waiting until every chunk ends, and a failing chunk cancels its siblings. The outer catch logs
 * and records any non-cancellation exception it sees, then rethrows it.
 */
package com.velrefen.draletra.network.datasource

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.parse.ParseObject
import com.velrefen.draletra.ui.ratings.models.RatingModel
import com.velrefen.draletra.ui.ratings.models.RatingParse
import io.realm.Realm
import io.realm.RealmObject
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import java.util.concurrent.CancellationException

// Reads the local id through the model's getter; null when it is missing or not a String.
private fun localIdOf(item: RealmObject): String? =
    try {
        item.javaClass.getMethod("getLocalId").invoke(item) as? String
    } catch (e: Exception) {
        null
    }

internal suspend fun CloudSyncManagerImpl.uploadRatingsInBatches() {
    coroutineScope<Unit> {
        try {
            // Only ids are collected here, and the Realm is closed before the remote query; each
            // chunk reads its own records later.
            val localIds = Realm.getDefaultInstance().use { realm ->
                realm.where(RatingModel::class.java).findAll().mapNotNull { item -> localIdOf(item) }
            }
            // With no local ratings, the remote query and all uploads are skipped.
            if (localIds.isEmpty()) {
                return@coroutineScope
            }

            val remoteObjects = queryOnIo(RatingParse::class.java)
            // Remote objects without a localId string are dropped; if two share one, toMap keeps
            // the later one.
            val existingObjectsByLocalId = remoteObjects
                .asSequence()
                .filterIsInstance<RatingParse>()
                .mapNotNull { parseObject ->
                    parseObject.getString("localId")?.let { localId -> localId to (parseObject as ParseObject) }
                }
                .toMap()
            // For example, 250 ids give chunks of 100, 100 and 50.
            val batches = localIds.chunked(100)

            batches.map { localIdsBatch ->
                async {
                    // Each chunk opens and closes its own Realm instance and works on detached
                    // copies.
                    val copiedItems = Realm.getDefaultInstance().use { realm ->
                        realm.copyFromRealm(
                            realm.where(RatingModel::class.java)
                                .`in`("localId", localIdsBatch.toTypedArray())
                                .findAll()
                        )
                    }

                    val parseObjects = copiedItems.mapNotNull { item ->
                        val localId = localIdOf(item) ?: return@mapNotNull null
                        val parseObject =
                            existingObjectsByLocalId[localId] ?: ParseObject.create(RatingParse::class.java)
                        (parseObject as RatingParse).convertRatingModelToParse(item)
                        parseObject to localId
                    }
                    if (parseObjects.isEmpty()) {
                        // Ends only this chunk; the other chunks keep running.
                        return@async
                    }
                    try {
                        uploadItems(parseObjects.map { it.first })
                    } catch (e: CancellationException) {
                        // Cancellation is rethrown before the generic catch so it never triggers
                        // the per-item fallback.
                        throw e
                    } catch (e: Exception) {
                        // The batch save failed: save the items one by one and rethrow the first failure.
                        var firstError: Exception? = null
                        for ((parseObject, _) in parseObjects) {
                            try {
                                uploadObject(parseObject)
                            } catch (itemError: CancellationException) {
                                throw itemError
                            } catch (itemError: Exception) {
                                FirebaseCrashlytics.getInstance().log(
                                    "uploadDataWithBatching failed for " +
                                        RatingModel::class.java.simpleName + " / " + itemError.message
                                )
                                if (firstError == null) {
                                    // Every object in the chunk is still attempted; only the first
                                    // error is kept.
                                    firstError = itemError
                                }
                            }
                        }
                        // Throwing fails this async, which through coroutineScope cancels the
                        // chunks still running.
                        firstError?.let { throw it }
                    }
                }
            }.awaitAll()
        } catch (e: CancellationException) {
            // Cancellation passes through without being logged as a failure.
            throw e
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().log("uploadDataWithBatching failed for ${RatingModel::class.simpleName}")
            // recordException keeps the stack trace, and the rethrow still lets the caller see the
            // failure.
            FirebaseCrashlytics.getInstance().recordException(e)
            throw e
        }
    }
}
