/*
 * Continuation for OkioStorageConnection.a: on resume it keeps the result, marks label and calls a
 * again with itself.
 */
package okio

import androidx.datastore.core.okio.OkioStorageConnection
import kotlin.coroutines.jvm.internal.ContinuationImpl

class StorageConnectionContinuation(
    @JvmField val connection: OkioStorageConnection,
    completion: ContinuationImpl
) : ContinuationImpl(completion) {

    var label = 0
    var result: Result<Any?>? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        // Passes null as the first argument; the function is expected to take its real input from
        // this continuation's saved state.
        return connection.a(null, this)
        throw NullPointerException()
    }
}
