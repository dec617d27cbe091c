/*
 * Holds the state of a suspended queryObjectsByBookIds call: model class, cloud books, class name,
 * id batches, collected result pages, the current page reference and the batch index. Resuming
 * stores the result and sets the sign bit of label before re-entering the query.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package sync

import com.parse.ParseObject
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.network.datasource.queryObjectsByBookIds

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.Ref

internal class ParseBookDownloadContinuation(
    continuation: Continuation<Any?>?,
) : ContinuationImpl(continuation) {
    var modelClass: Class<*>? = null
    var cloudBooks: List<BookModel>? = null
    var className: String? = null
    var batches: List<List<String>>? = null
    var results: MutableList<List<ParseObject>>? = null
    var pageResults: Ref.ObjectRef<List<ParseObject>>? = null
    var batchIndex: Int = 0
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        // All query inputs are null here, so the call continues only from the fields above.
        return queryObjectsByBookIds(
            className = null,
            cloudBooks = null,
            bookIdSelector = null,
            continuation = this,
        )
    }
}
