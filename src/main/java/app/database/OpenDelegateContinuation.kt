/*
 * Saves the locals of a suspended call to the delegate's e method so the call can resume: a
 * connection, thirteen TableInfo slots, the last result and a state word. When resumed,
 * invokeSuspend stores the result value, sets the sign bit of state, and calls delegate.e again
 * with a null first argument and this continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.database

import androidx.room3.util.TableInfo
import androidx.sqlite.SQLiteConnection

import com.velrefen.draletra.bookshelf.data.local.BookshelfDatabaseOpenDelegate

import kotlin.coroutines.jvm.internal.ContinuationImpl

class OpenDelegateContinuation(val delegate: BookshelfDatabaseOpenDelegate, completion: ContinuationImpl?) : ContinuationImpl(completion) {
    /**
     * These slots carry values across the suspension; this class only writes result and state and
     * never reads any of them.
     */
    var connection: SQLiteConnection? = null
    var tableInfo1: TableInfo? = null
    var tableInfo2: TableInfo? = null
    var tableInfo3: TableInfo? = null
    var tableInfo4: TableInfo? = null
    var tableInfo5: TableInfo? = null
    var tableInfo6: TableInfo? = null
    var tableInfo7: TableInfo? = null
    var tableInfo8: TableInfo? = null
    var tableInfo9: TableInfo? = null
    var tableInfo10: TableInfo? = null
    var tableInfo11: TableInfo? = null
    var tableInfo12: TableInfo? = null
    var tableInfo13: TableInfo? = null
    var result: Any? = null
    var state = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // The sign bit marks the call as a resumption of the suspended delegate call
        state = state or Int.MIN_VALUE
        return delegate.e(null, this)
    }
}
