/*
 * Resumption point for GoodReadsRepositoryImpl.getStoredCredentials: each call to invokeSuspend
 * records the outcome, marks itself resumed and re-enters getStoredCredentials with this object.
 * The public fields hold secrets, shelves, book lists, an iterator and two counters, and they stay
 * with this object between resumptions; nothing here reads them.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.goodreads

import com.velrefen.draletra.models.crypto.GoodReadsSecrets
import com.velrefen.draletra.ui.booksImport.goodReads.data.GoodReadsRepositoryImpl
import com.velrefen.draletra.ui.booksImport.goodReads.data.entities.GoodreadsUserShelf
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class GoodreadsSecretsContinuation(
    val repository: GoodReadsRepositoryImpl,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var secrets: GoodReadsSecrets? = null
    var repositoryRef: GoodReadsRepositoryImpl? = null
    var bookshelves: List<GoodreadsUserShelf>? = null
    var books: List<Any?>? = null
    var pending: Collection<Any?>? = null
    var iterator: Iterator<Any?>? = null
    var collected: Collection<Any?>? = null
    var index: Int = 0
    var count: Int = 0
    var result: Any? = null
    var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // sign bit marks this call as a resumption
        this.label = this.label or Int.MIN_VALUE
        // The value returned here, a result or the suspension marker, is what ContinuationImpl
        // acts on.
        return repository.getStoredCredentials(this)
    }
}
