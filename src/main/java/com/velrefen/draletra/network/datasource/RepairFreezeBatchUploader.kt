/*
 * Pushes a given set of repair freeze records to Parse. run loads them from Realm by localId and
 * writes each one into the Parse object already known for that localId, or into a new one. The
 * objects are then uploaded as one batch. If the batch call fails, each object is uploaded on its
 * own so the rest can still be saved, and the first single failure is rethrown.
 */
package com.velrefen.draletra.network.datasource

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.parse.ParseObject
import com.velrefen.draletra.ui.fenleTra.models.FenleTraRepairFreeze
import com.velrefen.draletra.ui.fenleTra.models.FenleTraRepairFreezeParse
import io.realm.Realm
import java.util.concurrent.CancellationException

class RepairFreezeBatchUploader(
    private val manager: CloudSyncManagerImpl,
    private val repairFreezeLocalIds: List<String>,
    private val existingParseByLocalId: Map<String, ParseObject>
) {
    suspend fun run() {
        val toSave = mutableListOf<ParseObject>()
        // copyFromRealm detaches the results, so they stay readable after use closes the Realm
        // instance.
        val models = Realm.getDefaultInstance().use { realm ->
            realm.copyFromRealm(
                realm.where(FenleTraRepairFreeze::class.java)
                    .`in`("localId", repairFreezeLocalIds.toTypedArray())
                    .findAll()
            )
        }
        models.mapNotNullTo(toSave) { model ->
            val localId = try { (model.javaClass.getMethod("getLocalId").invoke(model) as? String) } catch (_: Exception) { null }
            if (localId != null) {
                // Reusing the existing object makes the upload update that Parse record rather
                // than add a second one.
                val parse = existingParseByLocalId[localId] ?: ParseObject.create(FenleTraRepairFreezeParse::class.java)
                val parseFreeze = parse as FenleTraRepairFreezeParse
                parseFreeze.convertToParse(model)
                parse
            } else null
        }
        // No upload call is made when nothing matched or every record lacked a localId.
        if (toSave.isEmpty()) return
        try {
            manager.uploadItems(toSave)
        } catch (ex: CancellationException) {
            throw ex
        } catch (ex: Exception) {
            // Batch upload failed: retry one by one and rethrow the first failure
            var firstErr: Exception? = null
            toSave.forEach { po ->
                try { manager.uploadObject(po) } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    FirebaseCrashlytics.getInstance().log("uploadDataWithBatching failed for ${FenleTraRepairFreeze::class.java.simpleName} / ${e.message}")
                    if (firstErr == null) firstErr = e
                }
            }
            // If every single upload succeeds, the batch error is dropped and run returns
            // normally.
            firstErr?.let { throw it }
        }
    }
}
