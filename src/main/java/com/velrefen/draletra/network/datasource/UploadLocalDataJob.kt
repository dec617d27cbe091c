/*
 * Starts findAndUploadSingle for one id as a child coroutine of the receiver scope; awaiting the
 * Deferred waits for that upload and rethrows anything it throws.
 */
package com.velrefen.draletra.network.datasource

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async

internal fun CoroutineScope.uploadLocalDataJob(
    realmToParseModelsListJob: CloudSyncManagerImpl,
    modelClazz: Class<*>,
    clazz: Class<*>,
    id: String,
    syncDate: Long
): Deferred<Unit> {
    return async {
        realmToParseModelsListJob.findAndUploadSingle(
            modelClazz,
            clazz,
            id,
            syncDate
        )
    }
}
