/*
 * Keeps the state of runSafely between suspensions. invokeSuspend stores the incoming result and
 * marks label as a resumption. It then calls runSafely again with this continuation, and runSafely
 * reads its real state from here rather than from the null argument.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package sync

import com.velrefen.draletra.network.datasource.CloudSyncManagerImpl
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class SyncStateContinuation(syncManager: CloudSyncManagerImpl, completion: Continuation<Any?>?) : ContinuationImpl(completion) {
    internal var result: Any? = null
    internal var label: Int = 0
    internal val syncManager: CloudSyncManagerImpl
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        // resumes runSafely; its real arguments are kept in this continuation
        @Suppress("UNCHECKED_CAST")
        val run = syncManager::runSafely as (Any?, Continuation<Any?>) -> Any?
        return run(null, this)
    }

    init {
        this.syncManager = syncManager
    }
}
