/*
 * Wraps a batch goal sync as a deferred coroutine that runs a GoalSyncJob built from the same
 * arguments.
 */
package com.velrefen.draletra.network.datasource

import com.parse.ParseObject
import io.realm.RealmObject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async

class GoalUploadJob(
    private val manager: CloudSyncManagerImpl,
    private val modelClass: Class<out RealmObject>,
    private val parseClass: Class<out ParseObject>,
    private val localIds: List<String>,
    private val syncDate: Long,
) {

    /**
     * A new GoalSyncJob is built on each call, and the Deferred completes with the list its run
     * returns.
     */
    operator fun invoke(scope: CoroutineScope): Deferred<List<String>> = scope.async {
        GoalSyncJob(manager, modelClass, parseClass, localIds, syncDate).run()
    }
}
