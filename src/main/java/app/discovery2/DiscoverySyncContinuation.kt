/*
 * Keeps the suspended state of the static DiscoveryRemoteDataSource.sync for one owner, including
 * its key, block, force flag, metadata, timing and paging progress. On resume it records the
 * result, flags the label and re-enters sync with a null key, false force, a null block and
 * itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.discovery2

import com.velrefen.draletra.book_discovery.data.local.entity.DiscoverySyncMetadataEntity
import com.velrefen.draletra.book_discovery.data.remote.DiscoveryRemoteDataSource
import kotlin.coroutines.jvm.internal.ContinuationImpl

class DiscoverySyncContinuation(
    val owner: DiscoveryRemoteDataSource,
    completion: ContinuationImpl?,
) : ContinuationImpl(completion) {
    var key: String? = null
    var block: Function2<*, *, *>? = null
    var metadata: DiscoverySyncMetadataEntity? = null
    var savedState: Any? = null
    var force: Boolean = false
    var startTime: Long = 0L
    var endTime: Long = 0L
    var pageIndex: Int = 0
    var result: Result<Any?> = Result.success(null)
    /**
     * Its low bits carry the state, and invokeSuspend ORs in the top bit as the resume flag.
     */
    var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // The sign bit tells the state machine it is being resumed
        this.label = this.label or Int.MIN_VALUE
        return DiscoveryRemoteDataSource.sync(owner, null, false, null, this)
    }
}
