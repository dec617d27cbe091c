/*
 * Uploads local Realm records, picked by localId, to Parse inside a coroutine and reports which
 * ids did not make it. The function loads detached copies from the default Realm. It builds or
 * reuses a Parse object for each copy through CloudSyncManagerImpl, tries one batch upload, and if
 * that fails uploads each object alone. Ids that reached the server get syncDate written in a
 * Realm transaction, and the Deferred resolves to the failed ids.
 */
package com.velrefen.draletra.network.datasource

import com.parse.ParseObject
import com.velrefen.draletra.models.book.DefinitionModel
import com.velrefen.draletra.models.parse.DefinitionParse
import io.realm.Realm
import io.realm.RealmObject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async

internal class FindLocalDataAndUploadAsync() {
    suspend operator fun CoroutineScope.invoke(): Deferred<List<String>> = TODO()
}

/**
 * The objects from modelClass are cast to DefinitionModel and the Parse objects to DefinitionParse
 * inside a try, so with any other classes each record lands in the failed list.
 */
internal fun CoroutineScope.findLocalDataAndUploadAsync(
    impl: CloudSyncManagerImpl,
    modelClass: Class<out RealmObject>,
    parseClass: Class<out ParseObject>,
    localIds: List<String>,
    syncDate: Long
): Deferred<List<String>> = async {
    val failedIds = mutableListOf<String>()

    // Copying detaches the objects, so they stay readable after use closes the Realm. If the query
    // throws, the list is empty and the result is an empty list with nothing reported.
    val localObjects = Realm.getDefaultInstance().use { realm ->
        try {
            val query = realm.where(modelClass)
            query.`in`("localId", localIds.toTypedArray())
            realm.copyFromRealm(query.findAll() as List<RealmObject>)
        } catch (_: Exception) {
            emptyList<RealmObject>()
        }
    }

    // 快速路径：尝试批量上传
    val toUpload = mutableListOf<ParseObject>()
    val queryValidIds = mutableListOf<String>()

    for (obj in localObjects) {
        // A record whose getLocalId lookup throws or returns null is skipped and is not counted as
        // failed.
        val objLocalId = try {
            obj.javaClass.getMethod("getLocalId").invoke(obj) as? String
        } catch (_: Exception) {
            null
        } ?: continue

        try {
            val parseObject = impl.queryParseObjects(parseClass, objLocalId)
                ?: ParseObject.create(parseClass)
            (parseObject as DefinitionParse)
                .convertToParse(obj as DefinitionModel)
            toUpload.add(parseObject)
            // queryValidIds stays index-aligned with toUpload, and the per-object fallback below
            // relies on that to map each upload back to its id.
            queryValidIds.add(objLocalId)
        } catch (_: Exception) {
            failedIds.add(objLocalId)
        }
    }

    // Nothing was prepared, so only the ids that failed during preparation are returned.
    if (toUpload.isEmpty()) return@async failedIds

    // 尝试批量上传
    var batchSuccess = false
    try {
        impl.uploadItems(ArrayList(toUpload))
        batchSuccess = true
    } catch (_: Exception) {
        // 批量上传失败，回退到逐个上传
    }

    if (!batchSuccess) {
        // 逐个上传
        val successIds = mutableListOf<String>()
        // Example: with three objects where the second upload throws, ids one and three get
        // syncDate and id two goes to failedIds.
        for ((index, parseObject) in toUpload.withIndex()) {
            try {
                impl.uploadObject(parseObject)
                successIds.add(queryValidIds[index])
            } catch (_: Exception) {
                failedIds.add(queryValidIds[index])
            }
        }
        if (successIds.isNotEmpty()) {
            Realm.getDefaultInstance().use { realm ->
                realm.executeTransaction {
                    val q = it.where(modelClass)
                    q.`in`("localId", successIds.toTypedArray())
                    q.findAll().forEach { obj ->
                        (obj as DefinitionModel).syncDate = syncDate
                    }
                }
            }
        }
    } else {
        // 批量上传成功，更新所有对象的 syncDate
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction {
                val q = it.where(modelClass)
                q.`in`("localId", queryValidIds.toTypedArray())
                q.findAll().forEach { obj ->
                    (obj as DefinitionModel).syncDate = syncDate
                }
            }
        }
    }

    // The result holds preparation failures and per-object upload failures, but never skipped
    // records with no localId.
    failedIds
}
