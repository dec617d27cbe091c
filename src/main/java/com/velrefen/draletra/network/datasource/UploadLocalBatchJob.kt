/*
 * Starts uploadLocalBatch as a child coroutine of the receiver scope and hands back its Deferred
 * right away, so callers can start several batches and await each list of failed ids.
 */
package com.velrefen.draletra.network.datasource

import com.parse.ParseObject
import io.realm.RealmObject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async

internal fun CoroutineScope.uploadLocalBatchJob(
    syncManager: CloudSyncManagerImpl,
    realmClazz: Class<out RealmObject>,
    parseClazz: Class<out ParseObject>,
    localIds: List<String>,
    syncDate: Long,
): Deferred<List<String>> {
    return async {
        uploadLocalBatch(syncManager, realmClazz, parseClazz, localIds, syncDate)
    }
}
