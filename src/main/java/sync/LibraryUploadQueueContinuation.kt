/*
 * Holds the state of a suspended drainQueue call on the given queue: the items, account id,
 * completion callback, the last error, batch failure and item error, and the request iterator with
 * its current request. Resuming stores the result, sets the sign bit of label and re-enters
 * drainQueue with this object as continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package sync

import com.velrefen.draletra.network.datasource.LibraryUploadBatchFailure
import com.velrefen.draletra.network.datasource.LibraryUploadItem
import com.velrefen.draletra.network.datasource.LibraryUploadQueue
import com.velrefen.draletra.network.datasource.LibraryUploadRequest

import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class LibraryUploadQueueContinuation(
    val queue: LibraryUploadQueue,
    continuation: ContinuationImpl?,
) : ContinuationImpl(continuation) {
    var items: List<LibraryUploadItem>? = null
    var accountId: String? = null
    var onComplete: (() -> Unit)? = null
    var lastError: Exception? = null
    var batchFailure: LibraryUploadBatchFailure? = null
    var itemError: Exception? = null
    var iterator: Iterator<LibraryUploadRequest>? = null
    var currentRequest: LibraryUploadRequest? = null
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        // Items, account and callback are passed as null, so drainQueue can continue only from the
        // fields above, such as the iterator and current request.
        return queue.drainQueue(
            items = null,
            accountId = null,
            onComplete = null,
            continuation = this,
        )
    }
}
