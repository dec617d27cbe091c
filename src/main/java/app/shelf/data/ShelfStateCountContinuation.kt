/*
 * Resume state for ShelfStateQueries.countPreferences. invokeSuspend records the result, sets the
 * top bit of flags and calls countPreferences again with this object. It passes null in the
 * position where ShelfStateQueryLambda supplies its key.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.shelf.data

import app.shelf.state.ShelfStateQueries
import com.velrefen.draletra.bookshelf.data.local.dao.ShelfStateDao
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class ShelfStateCountContinuation(
    val dao: ShelfStateDao,
    completion: ContinuationImpl,
) : ContinuationImpl(completion) {
    /**
     * Not touched here; only countPreferences, which receives this object, can use it.
     */
    var firstDao: ShelfStateDao? = null
    var result: Any? = null
    var flags = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        // Stored as the whole Result, so a failure reaches countPreferences intact.
        this.result = result
        // Marks the call as a resumption of the suspended function
        flags = flags or Int.MIN_VALUE
        return ShelfStateQueries.countPreferences(dao, null, this)
    }
}
