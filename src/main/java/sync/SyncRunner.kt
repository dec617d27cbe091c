/*
 * Gives two entry points that each run the coordinator's cloud sync manager sync once, with
 * identical behaviour.
 */
package sync

import com.velrefen.draletra.network.datasource.CloudSyncManager
import com.velrefen.draletra.network.datasource.SyncCoordinatorImpl

class SyncRunner(private val coordinator: SyncCoordinatorImpl) {
    suspend fun runFirst() {
        coordinator.cloudSyncManager.sync()
    }

    suspend fun runSecond() {
        coordinator.cloudSyncManager.sync()
    }
}
