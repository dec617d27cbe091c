/*
 * Lets GoodReadsRepositoryImpl.fetchCurrentUser suspend and pick up again. On resumption,
 * invokeSuspend keeps the outcome, sets the resume flag and calls fetchCurrentUser with this
 * object, handing either a value or the suspension marker back to ContinuationImpl; requestToken
 * sits alongside as a public slot.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.goodreads

import com.github.scribejava.core.model.OAuth1RequestToken
import com.velrefen.draletra.ui.booksImport.goodReads.data.GoodReadsRepositoryImpl
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class GoodreadsRequestTokenContinuation(
    val repository: GoodReadsRepositoryImpl,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var requestToken: OAuth1RequestToken? = null
    var result: Any? = null
    var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // sign bit marks this call as a resumption
        this.label = this.label or Int.MIN_VALUE
        return repository.fetchCurrentUser(this)
    }
}
