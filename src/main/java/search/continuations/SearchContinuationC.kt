/*
 * Resumption frame for BookSearchRepositoryImpl.uploadBookCover: each resume stores result, flags
 * label and re-enters uploadBookCover with this object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package search.continuations

import com.velrefen.draletra.repositories.bookSearch.BookSearchRepositoryImpl
import kotlin.coroutines.jvm.internal.ContinuationImpl

class SearchContinuationC(
    val repository: BookSearchRepositoryImpl,
    completion: ContinuationImpl?,
) : ContinuationImpl(completion) {
    /**
     * items keeps a list across the suspension for uploadBookCover to read back.
     */
    var items: List<*>? = null
    var result: Result<Any?> = Result.success(null)
    var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result;
        label = label or Int.MIN_VALUE
        return repository.uploadBookCover(null, null, this)
    }
}
