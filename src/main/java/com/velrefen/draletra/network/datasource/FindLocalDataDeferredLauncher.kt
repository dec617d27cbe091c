/*
 * Holds everything needed to upload one local object and, on launch, runs a
 * FindLocalDataAndUploadJob inside an async coroutine in the caller's scope. The job catches its
 * own read and upload exceptions, so awaiting the returned Deferred mainly tells the caller the
 * attempt has finished.
 */
package com.velrefen.draletra.network.datasource

import com.parse.ParseObject
import io.realm.RealmObject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async

/**
 * Starts a [FindLocalDataAndUploadJob] for a single local id asynchronously in the given scope
 * and returns a [Deferred].
 */
class FindLocalDataDeferredLauncher(
    private val syncManager: CloudSyncManagerImpl,
    private val localModelClass: Class<out RealmObject>,
    private val remoteModelClass: Class<out ParseObject>,
    private val localId: String,
    private val syncDate: Long
) {
    /**
     * Each call starts a separate async coroutine, so calling launch twice uploads the same object
     * twice.
     */
    fun launch(scope: CoroutineScope): Deferred<Unit> {
        return scope.async {
            FindLocalDataAndUploadJob(
                syncManager  = syncManager,
                localModelClass  = localModelClass,
                remoteModelClass = remoteModelClass,
                localId    = localId,
                syncDate   = syncDate
            ).run()
        }
    }
}
