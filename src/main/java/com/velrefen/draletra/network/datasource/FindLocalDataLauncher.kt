/*
 * Runs uploadLocalBatch for a whole list of local ids in an async coroutine of the caller's scope,
 * handing back its list of strings through a Deferred.
 */
package com.velrefen.draletra.network.datasource

import com.parse.ParseObject
import io.realm.RealmObject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async

/**
 * Starts the upload of the given local ids asynchronously in the given scope.
 */
class FindLocalDataLauncher(
    private val syncManager: CloudSyncManagerImpl,
    private val localModelClass: Class<out RealmObject>,
    private val remoteModelClass: Class<out ParseObject>,
    private val localIds: List<String>,
    private val syncDate: Long
) {
    fun launch(scope: CoroutineScope): Deferred<List<String>> {
        // The coroutine uses the scope's dispatcher and is cancelled along with the scope.
        return scope.async {
            uploadLocalBatch(syncManager, localModelClass, remoteModelClass, localIds, syncDate)
        }
    }
}
