package com.velrefen.draletra.network.datasource

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.parse.ParseObject
import com.velrefen.draletra.models.book.QuoteModel
import com.velrefen.draletra.models.parse.QuoteParse
import io.realm.Realm
import java.util.concurrent.CancellationException

/**
 * Uploads the quotes with the given local ids.
 * The [run] method performs a **single** Realm query to fetch all objects,
 * then converts them all to Parse and uploads them in one cloud call.
 */
class UploadQuotesBatchJob(
    private val syncManager: CloudSyncManagerImpl,
    private val localIds: List<String>,
    private val parseObjectsByLocalId: Map<String, ParseObject>
) {
    /**
     * Queries all specified objects by "localId",
     * converts them to Parse, and uploads them all in a single collective batch.
     * If the batch upload fails, the objects are uploaded one by one.
     */
    internal suspend fun run() {
        val modelClass = QuoteModel::class.java
        @Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
        val localObjects = Realm.getDefaultInstance().use { realm ->
            val results = realm.where(modelClass)
                .`in`("localId", localIds.toTypedArray())
                .findAll()
            realm.copyFromRealm(results)
        }

        // Objects whose localId cannot be read by reflection are dropped. They are neither
        // uploaded nor logged.
        val allEntries = localObjects.mapNotNull { localObject ->
            val localId = try {
                localObject.javaClass.getMethod("getLocalId").invoke(localObject) as? String
            } catch (e: Exception) { null } ?: return@mapNotNull null

            // Ids missing from parseObjectsByLocalId get a fresh QuoteParse, so the map only needs
            // entries for existing remote objects.
            val parseObject = parseObjectsByLocalId[localId]
                ?: ParseObject.create(QuoteParse::class.java)

            @Suppress("UNCHECKED_CAST")
            (parseObject as QuoteParse).convertToParse(localObject as QuoteModel)
            Pair(parseObject, localId)
        }.toList()

        // With no convertible objects, no cloud call is made.
        if (allEntries.isEmpty()) return

        // Collective upload; on failure fall back to single uploads
        try {
            syncManager.uploadItems(ArrayList(allEntries.map { it.first }))
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the coroutine stops instead of starting the one-by-one
            // fallback.
            throw e
        } catch (e: Exception) {
            // Fallback: upload one by one and capture the first per-object exception
            var firstError: Exception? = null
            for ((parseObject, _) in allEntries) {
                try {
                    syncManager.uploadObject(parseObject)
                } catch (inner: CancellationException) {
                    throw inner
                } catch (inner: Exception) {
                    // Per-object failures do not stop the remaining uploads — log and continue
                    FirebaseCrashlytics.getInstance().log("uploadDataWithBatching failed for ${modelClass.simpleName} / ${inner.message}")
                    // Every object is still attempted. Only the first error is rethrown
                    // afterwards, so later failures appear only in the log.
                    if (firstError == null) firstError = inner
                }
            }
            // Re-throw the first captured error
            firstError?.let { throw it }
        }
    }
}
