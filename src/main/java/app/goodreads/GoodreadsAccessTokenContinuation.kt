/*
 * Continuation for GoodReadsRepositoryImpl.loadAccessToken. invokeSuspend stores the outcome,
 * flags the resumption and re-enters loadAccessToken with itself, passing null as its first
 * argument. accessToken, result and label are public fields that anything holding this object can
 * read and set between resumptions.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.goodreads

import com.github.scribejava.core.model.OAuth1AccessToken
import com.velrefen.draletra.ui.booksImport.goodReads.data.GoodReadsRepositoryImpl
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class GoodreadsAccessTokenContinuation(
    val repository: GoodReadsRepositoryImpl,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var accessToken: OAuth1AccessToken? = null
    var result: Any? = null
    var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // sign bit marks this call as a resumption
        this.label = this.label or Int.MIN_VALUE
        return repository.loadAccessToken(null, this)
    }
}
