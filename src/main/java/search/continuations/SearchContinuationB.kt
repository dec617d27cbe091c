/*
 * Resumption frame for BookSearchRepositoryImpl.fetchBookById: each resume stores the awaited
 * result, flags label and re-enters fetchBookById with this object. The Suppress permits extending
 * the standard library's internal ContinuationImpl.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package search.continuations

import com.velrefen.draletra.repositories.bookSearch.BookSearchRepositoryImpl
import kotlin.coroutines.jvm.internal.ContinuationImpl

class SearchContinuationB(
    val repository: BookSearchRepositoryImpl,
    completion: ContinuationImpl?
) : ContinuationImpl(
    completion
) {
    var result: Result<Any?> = Result.success(null)
    var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        return repository.fetchBookById(null, this)
    }
}
