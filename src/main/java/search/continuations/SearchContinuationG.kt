/*
 * Resumption frame for BookSearchRepositoryImpl.searchGoogleBook2: each resume records result,
 * flags label and calls the static searchGoogleBook2 with the repository and this object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package search.continuations

import com.velrefen.draletra.repositories.bookSearch.BookSearchRepositoryImpl
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class SearchContinuationG(
    val repository: BookSearchRepositoryImpl,
    completion: Continuation<Any?>?
) : ContinuationImpl(
    completion
) {
    var result: Result<Any?> = Result.success(null)
    var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Setting the sign bit keeps the low bits intact, e.g. label 3 becomes 0x80000003.
        label = label or Int.MIN_VALUE
        return BookSearchRepositoryImpl.searchGoogleBook2(repository, null, this)
    }
}
