package sync

import com.velrefen.draletra.network.datasource.CloudSyncManagerImpl

/**
 * Runs a sync step through the manager's guarded runner.
 */
class SyncLaunchLambda(
    private val syncManager: CloudSyncManagerImpl,
    private val since: Long,
    private val type: Int
) {
    // Launch types 0 and 1 run fetch steps 1 and 0; the others run the fetch step of the same number.
    suspend operator fun invoke() = syncManager.runSafely(
        SyncFetchLambda(
            syncManager,
            since,
            when (type) {
                // Types above 6 or below 0 map to step 7, handled by the fetch lambda's else
                // branch.
                0 -> 1
                1 -> 0
                in 2..6 -> type
                else -> 7
            }
        )
    )
}
