/*
 * Holds the working state of a suspended uploadLibraryRequests call: the book lists, account id,
 * id batches, model class, selector, per-book results and a shared failure reference, along with
 * the last result and a label. Resuming calls uploadLibraryRequests again with null for every
 * argument and this object as the continuation, so the call continues only from these fields.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package sync

import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.network.datasource.ParseBatchUploader

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.Ref

internal class BookDownloadContinuation(
    continuation: Continuation<Any?>?,
) : ContinuationImpl(continuation) {
    var cloudBooks: List<BookModel>? = null
    var accountId: String? = null
    var bookIds: List<String>? = null
    var pendingIds: List<String>? = null
    var batch: List<String>? = null
    var modelClass: Class<*>? = null
    var bookSelector: ((Any?, Any?) -> Any?)? = null
    var resultsByBookId: LinkedHashMap<String, Any?>? = null
    var failureRef: Ref.ObjectRef<Exception>? = null
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Keeps the lower bits and sets the sign bit, so a label of 1 becomes -2147483647.
        label = label or Int.MIN_VALUE
        return ParseBatchUploader.uploadLibraryRequests(
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            this,
        )
    }
}
