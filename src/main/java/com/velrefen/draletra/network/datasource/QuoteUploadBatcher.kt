/*
 * Uploads every locally stored quote to Parse. run reads the localId of each QuoteModel in Realm
 * and fetches the existing Parse quotes keyed by their localId. It then splits the ids into chunks
 * and gives each chunk, with that shared map, to an UploadQuotesBatchJob, awaiting them all
 * together. Any failure other than cancellation is logged to Crashlytics and rethrown.
 */
package com.velrefen.draletra.network.datasource

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.parse.ParseObject
import com.velrefen.draletra.models.book.QuoteModel
import com.velrefen.draletra.models.parse.QuoteParse
import io.realm.Realm
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

class QuoteUploadBatcher(
    private val manager: CloudSyncManagerImpl,
    private val scope: CoroutineScope
) {
    suspend fun run() {
        try {
            // use closes the Realm instance once the ids are collected, so only plain strings
            // leave the block.
            val localIds = Realm.getDefaultInstance().use { realm ->
                val all = realm.where(QuoteModel::class.java).findAll()
                all.mapNotNull { item ->
                    // localId is read reflectively; items without it are skipped
                    val localId = try {
                        (item.javaClass.getMethod("getLocalId").invoke(item) as? String)
                    } catch (_: Exception) { null }
                    localId
                }
            }
            // With no local quotes, no Parse query or upload is made.
            if (localIds.isEmpty()) return

            // Load the Parse equivalents map by localId
            val existingParse = manager.queryOnIo(QuoteParse::class.java).filterIsInstance<QuoteParse>()
                .mapNotNull { p -> p.getString("localId")?.let { it to (p as ParseObject) } }
                .toMap()

            // Each chunk holds at most 100 ids; 250 ids give chunks of 100, 100 and 50, all
            // uploaded concurrently in a child scope.
            val chunks = localIds.chunked(100)
            coroutineScope {
                val deferredResults = chunks.map { batch -> async { UploadQuotesBatchJob(manager, batch, existingParse).run() } }
                // awaitAll throws the first chunk failure, and coroutineScope cancels the
                // remaining chunks before that error reaches the catch below.
                deferredResults.awaitAll()
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown untouched, so it is neither logged nor reported as a crash.
            throw e
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().log("uploadDataWithBatching failed for ${QuoteModel::class.java.simpleName}")
            FirebaseCrashlytics.getInstance().recordException(e)
            throw e
        }
    }
}
