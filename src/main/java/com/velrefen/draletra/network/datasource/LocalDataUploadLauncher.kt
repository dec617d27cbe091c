/*
 * Starts a LocalDataUploadJob as an async coroutine in the caller's scope and returns its
 * Deferred.
 */
package com.velrefen.draletra.network.datasource

import com.parse.ParseObject
import io.realm.RealmObject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async

class LocalDataUploadLauncher(
    private val manager: CloudSyncManagerImpl,
    private val modelType: Class<out RealmObject>,
    private val parseType: Class<out ParseObject>,
    private val localId: String,
    private val syncDate: Long
) {
    /**
     * The Deferred carries no result; awaiting it only waits for the upload attempt to end.
     */
    fun launch(scope: CoroutineScope): Deferred<Unit> = scope.async {
        LocalDataUploadJob(manager, modelType, parseType, localId, syncDate).run()
    }
}
