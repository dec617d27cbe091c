/*
 * Holds the block and batch iterator of a suspended runInChunks call. Resuming stores the result,
 * sets the sign bit of label and calls runInChunks again with null items and block and this object
 * as continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package sync

import com.velrefen.draletra.network.datasource.runInChunks

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class ParseBookDownloadBatchesContinuation(
    continuation: Continuation<Any?>?,
) : ContinuationImpl(continuation) {
    var block: (suspend (List<String>) -> Unit)? = null
    var batchIterator: Iterator<List<String>>? = null
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        return runInChunks(
            items = null,
            block = null,
            continuation = this,
        )
    }
}
