/*
 * Starts one upload of the record identified by localId as a Deferred, delegating the work to
 * syncManager.findAndUploadSingle.
 */
package com.velrefen.draletra.network.datasource

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async

class LocalDataUploadStarter(
  private val syncManager: CloudSyncManagerImpl,
  private val localClass: Class<*>,
  private val parseClass: Class<*>,
  private val localId: String,
  private val syncDate: Long
) {
  fun start(scope: CoroutineScope): Deferred<Unit> {
    // Starts at once; any exception is rethrown on await.
    return scope.async { syncManager.findAndUploadSingle(localClass, parseClass, localId, syncDate) }
  }
}
