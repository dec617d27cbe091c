/*
 * Holds the resume state for ShelfStateQueries.saveSession. When the suspended save resumes,
 * invokeSuspend records the incoming result, sets the sign bit of flags and calls saveSession
 * again with this object. In that call it passes null as the second argument.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.shelf.data

import app.shelf.state.ShelfStateQueries
import com.velrefen.draletra.bookshelf.data.local.dao.ShelfSessionHeader
import com.velrefen.draletra.bookshelf.data.local.dao.ShelfStateDao
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class ShelfSessionSaveContinuation(
    val dao: ShelfStateDao,
    completion: ContinuationImpl,
) : ContinuationImpl(completion) {
    /**
     * The fields from here down are not read in this class. saveSession, which receives this
     * object, fills and reads them.
     */
    var header: ShelfSessionHeader? = null
    var firstBuilder: StringBuilder? = null
    var secondBuilder: StringBuilder? = null
    var thirdBuilder: StringBuilder? = null
    var index = 0
    var count = 0
    var offset = 0
    /**
     * Stores the Result as given, failure included, for saveSession to inspect.
     */
    var result: Any? = null
    var flags = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Marks the call as a resumption of the suspended function
        flags = flags or Int.MIN_VALUE
        return ShelfStateQueries.saveSession(dao, null, this)
    }
}
