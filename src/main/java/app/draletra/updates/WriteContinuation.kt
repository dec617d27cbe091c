/*
 * Keeps two untyped locals, a FileWriteScope, result and label across suspensions of
 * FileStorageConnection.d.
 */
package app.draletra.updates

import androidx.datastore.core.FileStorageConnection
import androidx.datastore.core.FileWriteScope
import kotlin.coroutines.jvm.internal.ContinuationImpl

class WriteContinuation(
    val connection: FileStorageConnection,
    completion: ContinuationImpl,
) : ContinuationImpl(completion) {
    var firstLocal: Any? = null

    var secondLocal: Any? = null

    var writeScope: FileWriteScope? = null

    var result: Any? = null

    var label: Int = 0

    public override fun invokeSuspend(result: Any?): Any? {
        this.label = this.label or Int.MIN_VALUE
        this.result = result
        // Re-enters d with null and this state after setting label's sign bit, so label 1 becomes
        // 0x80000001.
        return this.connection.d(null, this)
    }
}
