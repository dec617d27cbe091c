/*
 * Calls syncBookChildren on the held manager with all six arguments null and returns whatever it
 * yields.
 */
package sync

import com.velrefen.draletra.network.datasource.CloudSyncManagerImpl

/**
 * Re-enters [CloudSyncManagerImpl.syncBookChildren] after it has suspended.
 */
internal class CloudSyncContinuation2(
    private val syncManager: CloudSyncManagerImpl,
) {
    suspend fun run(): Any? = syncManager.syncBookChildren(null, null, null, null, null, null)
}
