/*
 * Continuation for GoodReadsRepositoryImpl.fetchShelvesAndBooks that holds a shelf list and a book
 * list between resumptions. invokeSuspend saves the outcome, flags the resumption and re-enters
 * the repository method with itself, forwarding its return value to ContinuationImpl.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.goodreads

import com.velrefen.draletra.ui.booksImport.goodReads.data.GoodReadsRepositoryImpl
import com.velrefen.draletra.ui.booksImport.goodReads.data.entities.GoodreadsUserShelf
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class GoodreadsShelvesContinuation(
    val repository: GoodReadsRepositoryImpl,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var shelfList: ArrayList<GoodreadsUserShelf>? = null
    var bookList: ArrayList<Any?>? = null
    var result: Any? = null
    var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // sign bit marks this call as a resumption
        this.label = this.label or Int.MIN_VALUE
        return repository.fetchShelvesAndBooks(null, this)
    }
}
