/*
 * Hands every locally stored DefinitionModel id, in groups of 100, to DefinitionBatchUpload. run
 * reads the ids from the default Realm and indexes the DefinitionParse results of
 * syncManager.queryOnIo by their "localId" string. It then gives each group and that index to its
 * own async job on the caller's scope, and logs and rethrows any non-cancellation failure.
 */
package com.velrefen.draletra.network.datasource

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.velrefen.draletra.models.book.DefinitionModel
import com.velrefen.draletra.models.parse.DefinitionParse
import io.realm.Realm
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

internal class DefinitionUploadBatch(private val syncManager: CloudSyncManagerImpl) {
    suspend fun run(scope: CoroutineScope) {
        try {
            val localIds = readLocalIds()
            if (localIds.isEmpty()) return
            val fetchedParseObjects = syncManager.queryOnIo(DefinitionParse::class.java) as Iterable<*>
            // Entries that aren't DefinitionParse or have no localId are dropped; when localIds
            // repeat, toMap keeps the last one.
            val parseObjectsById: Map<String, DefinitionParse> = fetchedParseObjects
                .mapNotNull { obj ->
                    (obj as? DefinitionParse)?.let { parse -> parse.getString("localId")?.let { it to parse } }
                }
                .toMap()
            // 250 ids give groups of 100, 100 and 50, which run concurrently; awaitAll rethrows a
            // failure from any group.
            localIds
                .chunked(100)
                .map { scope.async { DefinitionBatchUpload(syncManager).upload(it, parseObjectsById) } }
                .awaitAll()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().log("uploadDataWithBatching failed for DefinitionModel")
            FirebaseCrashlytics.getInstance().recordException(e)
            throw e
        }
    }

    /**
     * Each result's getLocalId is read by reflection, and an object without that method or with a
     * non-String value is skipped. The finally block closes the Realm even if the query throws.
     */
    private fun readLocalIds(): List<String> {
        val realm = Realm.getDefaultInstance()
        return try {
            @Suppress("UNCHECKED_CAST")
            (realm.where(DefinitionModel::class.java).findAll() as List<*>)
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
