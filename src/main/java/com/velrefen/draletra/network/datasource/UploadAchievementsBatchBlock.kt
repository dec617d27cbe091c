/*
 * Uploads earned-achievement records named by localId to Parse. It reuses the Parse objects in
 * parseObjectsById and creates new ones for ids not found there. run reads detached copies from
 * the default Realm, converts each, tries one batch upload, and if that fails uploads each object
 * alone, logging failures to Crashlytics. Unlike the other upload steps it writes nothing back to
 * Realm and returns no value, so a failure shows only as a thrown exception.
 */
package com.velrefen.draletra.network.datasource

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.parse.ParseObject
import com.velrefen.draletra.models.EarnedAchiModel
import com.velrefen.draletra.models.parse.EarnedAchiParse
import io.realm.Realm
import java.util.concurrent.CancellationException

/**
 * Uploads a batch of [EarnedAchiModel] records to Parse.
 */
internal class UploadAchievementsBatchBlock(
    private val manager: CloudSyncManagerImpl,
    private val items: List<String>,
    private val parseObjectsById: Map<String, ParseObject>
) {
    suspend fun run() {
        val modelClass = EarnedAchiModel::class.java
        // Re-fetch EarnedAchiModel's from Realm by localIds
        val localEntries = Realm.getDefaultInstance().let { realm ->
            try {
                val query = realm.where(EarnedAchiModel::class.java)
                query.`in`("localId", items.toTypedArray())
                ArrayList(realm.copyFromRealm(query.findAll()))
            } finally {
                realm.close()
            }
        }
        val parseObjects = ArrayList<ParseObject>()
        // Pairs of (ParseObject, localId) for the per-object fallback upload
        val parseWithIds = ArrayList<Pair<ParseObject, String>>()
        for (localObj in localEntries) {
            val localId = try {
                localObj.javaClass.getMethod("getLocalId").invoke(localObj) as? String
            } catch (e: Exception) { null }
            // A record with no readable localId is skipped silently.
            if (localId == null) continue
            val existing = parseObjectsById[localId]
            val parseObj = existing ?: ParseObject.create(EarnedAchiParse::class.java)
            (parseObj as EarnedAchiParse).convertToParse(localObj as EarnedAchiModel)
            parseObjects.add(parseObj)
            parseWithIds.add(parseObj to localId)
        }
        if (parseObjects.isEmpty()) return
        try {
            manager.uploadItems(parseObjects)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // The first per-object failure is rethrown once all objects were tried
            var firstException: Exception? = null
            for ((obj, localId) in parseWithIds) {
                try {
                    manager.uploadObject(obj)
                } catch (e: CancellationException) {
                    throw e
                } catch (e2: Exception) {
                    // modelClass is used only to name the record type in this log line.
                    FirebaseCrashlytics.getInstance().log("uploadDataWithBatching failed for ${modelClass.simpleName} / ${e2.message}")
                    if (firstException == null) {
                        firstException = e2
                    }
                }
            }
            if (firstException != null) {
                // Example: if objects two and four fail, one and three stay uploaded, both
                // failures are logged, and the error from object two is thrown.
                throw firstException
            }
        }
    }
}
