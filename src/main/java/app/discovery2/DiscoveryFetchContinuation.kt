/*
 * Keeps the suspended state of DiscoveryRemoteDataSource.fetch: the values it saves across
 * suspension, the latest resumed result and the state label. On each resume it re-enters fetch
 * with null and itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.discovery2

import com.velrefen.draletra.book_discovery.data.remote.DiscoveryRemoteDataSource
import kotlin.coroutines.jvm.internal.ContinuationImpl

class DiscoveryFetchContinuation(
    val owner: DiscoveryRemoteDataSource,
    completion: ContinuationImpl?,
) : ContinuationImpl(completion) {
    var pendingItems: List<*>? = null
    var dataSource: DiscoveryRemoteDataSource? = null
    /**
     * Holds a success of null until the first resume overwrites it.
     */
    var result: Result<Any?> = Result.success(null)
    var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // The sign bit tells the state machine it is being resumed
        this.label = this.label or Int.MIN_VALUE
        return owner.fetch(null, this)
    }
}
