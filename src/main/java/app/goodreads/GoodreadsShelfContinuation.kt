/*
 * Continuation for GoodReadsRepositoryImpl.fetchShelfBooks: invokeSuspend saves the outcome, sets
 * the resume flag and calls back in with this object. Fields for the shelf name, the current
 * shelf, the shelf and book lists, an iterator and two indices persist here between resumptions.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.goodreads

import com.velrefen.draletra.ui.booksImport.goodReads.data.GoodReadsRepositoryImpl
import com.velrefen.draletra.ui.booksImport.goodReads.data.entities.GoodreadsUserShelf
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class GoodreadsShelfContinuation(
    val repository: GoodReadsRepositoryImpl,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var shelfName: String? = null
    var shelf: GoodreadsUserShelf? = null
    var shelves: List<GoodreadsUserShelf>? = null
    var books: List<Any?>? = null
    var iterator: Iterator<Any?>? = null
    var repositoryRef: GoodReadsRepositoryImpl? = null
    var shelfIndex: Int = 0
    var bookIndex: Int = 0
    var result: Any? = null
    var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // sign bit marks this call as a resumption
        this.label = this.label or Int.MIN_VALUE
        // Called through the class, with repository as the first argument and nulls for the three
        // middle ones, so only this continuation brings earlier values back in.
        return GoodReadsRepositoryImpl.fetchShelfBooks(repository, null, null, null, this)
    }
}
