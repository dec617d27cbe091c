// ContinuationImpl is internal to the standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.discovery

import com.velrefen.draletra.book_discovery.data.local.DiscoveryLocalDataSource
import com.velrefen.draletra.book_discovery.data.local.entity.DiscoveryPreferencesEntity
import com.velrefen.draletra.book_discovery.data.local.entity.DiscoverySyncMetadataEntity
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Suspension frame for dataSource.loadSnapshot, which is re-entered with this frame on every
 * resume.
 */
internal class LocalSyncContinuation(
    private val dataSource: DiscoveryLocalDataSource,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    /**
     * Pending entries, sync metadata, preferences and a decision list held across suspensions.
     * None of them are set in this class.
     */
    var pendingEntries: List<*>? = null
    var syncMetadata: DiscoverySyncMetadataEntity? = null
    var preferences: DiscoveryPreferencesEntity? = null
    var decisionList: List<*>? = null

    var result: Any? = null
    var state: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        // getOrThrow rethrows a failure immediately, before state is changed or loadSnapshot is
        // re-entered.
        this.result = result.getOrThrow()
        state = state or Int.MIN_VALUE
        return dataSource.loadSnapshot(this)
    }
}
