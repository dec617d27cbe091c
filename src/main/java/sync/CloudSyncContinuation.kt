/*
 * Keeps the account id, last result and label of a suspended saveDownloadedBooks call on the given
 * manager. Resuming stores the result, sets the sign bit of label and calls saveDownloadedBooks
 * again with null books and account id and this object as continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package sync

import com.velrefen.draletra.network.datasource.CloudSyncManagerImpl

import java.io.IOException

import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class CloudSyncContinuation(
    val manager: CloudSyncManagerImpl,
    continuation: ContinuationImpl?,
) : ContinuationImpl(continuation) {
    var accountId: String? = null
    var result: Any? = null
    var label: Int = 0

    @Throws(IOException::class)
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        return manager.saveDownloadedBooks(
            books = null,
            accountId = null,
            continuation = this,
        )
    }
}
