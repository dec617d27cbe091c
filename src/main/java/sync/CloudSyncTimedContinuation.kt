/*
 * Keeps lastSync, account id, label and result for a suspended downloadBooks call on the given
 * manager. Resuming stores the result, sets the sign bit of label and calls downloadBooks again
 * with lastSync 0 and this object as continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package sync

import com.velrefen.draletra.network.datasource.CloudSyncManagerImpl

import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class CloudSyncTimedContinuation(
    val manager: CloudSyncManagerImpl,
    continuation: ContinuationImpl?,
) : ContinuationImpl(continuation) {
    var lastSync: Long = 0L
    var accountId: String? = null
    var label: Int = 0
    var result: Any? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        return manager.downloadBooks(
            lastSync = 0,
            continuation = this,
        )
    }
}
