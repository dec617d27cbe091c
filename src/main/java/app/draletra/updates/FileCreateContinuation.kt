/*
 * Keeps a File, result and label across suspensions of FileStorageKt.a.
 */
package app.draletra.updates

import androidx.datastore.core.FileStorageKt
import java.io.File
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class FileCreateContinuation(completion: Continuation<Any?>?) : ContinuationImpl(completion) {
    var file: File? = null

    var result: Any? = null

    var label: Int = 0

    public override fun invokeSuspend(result: Any?): Any? {
        this.label = this.label or Int.MIN_VALUE
        this.result = result
        // Re-enters FileStorageKt.a with null for its first two arguments, handing over this state
        // with label's sign bit set.
        return FileStorageKt.a(null, null, this)
    }
}
