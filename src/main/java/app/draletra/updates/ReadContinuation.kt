/*
 * Keeps a flag, a FileReadScope, result and label across suspensions of FileStorageConnection.a.
 */
package app.draletra.updates

import androidx.datastore.core.FileReadScope
import androidx.datastore.core.FileStorageConnection
import kotlin.coroutines.jvm.internal.ContinuationImpl

class ReadContinuation(
    val connection: FileStorageConnection,
    completion: ContinuationImpl,
) : ContinuationImpl(completion) {
    var savedFlag: Boolean = false

    var readScope: FileReadScope? = null

    var result: Any? = null

    var label: Int = 0

    public override fun invokeSuspend(result: Any?): Any? {
        this.label = this.label or Int.MIN_VALUE
        this.result = result
        // Re-enters a with null and this state after setting label's sign bit, and the lower bits
        // are kept.
        return this.connection.a(null, this)
    }
}
