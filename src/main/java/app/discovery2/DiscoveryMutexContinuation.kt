/*
 * Keeps the suspended state of DiscoveryRemoteDataSource.withSyncLock while it waits: the key, the
 * block to run and the mutex, together with the latest result and the label. Each resume stores
 * the result, marks the label and calls withSyncLock again with both arguments null and this
 * object as the continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.discovery2

import com.velrefen.draletra.book_discovery.data.remote.DiscoveryRemoteDataSource
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.sync.MutexImpl

class DiscoveryMutexContinuation(
    val dataSource: DiscoveryRemoteDataSource,
    completion: ContinuationImpl?,
) : ContinuationImpl(completion) {
    var key: String? = null
    var block: SuspendLambda? = null
    var mutex: MutexImpl? = null
    var result: Result<Any?> = Result.success(null)
    var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // The sign bit tells the state machine it is being resumed
        this.label = this.label or Int.MIN_VALUE
        return dataSource.withSyncLock(null, null, this)
    }
}
