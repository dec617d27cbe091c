/*
 * Holds the state of retryIO across suspensions, so its attempt counters, delay bounds, block and
 * current delay survive between resumptions.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package sync

import com.velrefen.draletra.network.datasource.CloudSyncManagerImpl
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.Ref

internal class PagedFetchContinuation(syncManager: CloudSyncManagerImpl, completion: Continuation<Any?>?) : ContinuationImpl(completion) {
    internal var times: Int = 0
    internal var remaining: Int = 0
    internal var index: Int = 0
    internal var attempt: Int = 0
    internal var retries: Int = 0
    internal var initialDelay: Long = 0L
    internal var maxDelay: Long = 0L
    internal var block: Function1<Any?, Any?>? = null
    internal var currentDelay: Ref.LongRef? = null
    internal var result: Any? = null
    internal var label: Int = 0
    internal val syncManager: CloudSyncManagerImpl
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // The sign bit on label tells retryIO that it is being resumed rather than called fresh.
        // It then ignores the zero and null arguments passed below and reads its state from these
        // fields. Clearing that bit or passing another continuation would restart the retry loop
        // from its first attempt.
        label = label or Int.MIN_VALUE
        // resumes retryIO; its real arguments are kept in this continuation
        @Suppress("UNCHECKED_CAST")
        val retry = syncManager::retryIO as (Int, Long, Long, Function1<*, *>?, Continuation<Any?>) -> Any?
        return retry(0, 0L, 0L, null, this)
    }

    init {
        this.syncManager = syncManager
    }
}
