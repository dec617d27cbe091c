/*
 * Holds the mutex, input stream, file lock, flag, result and label that MultiProcessCoordinator.a
 * keeps across suspensions, so those references persist between suspension points.
 */
package app.draletra.updates

import androidx.datastore.core.MultiProcessCoordinator
import java.io.FileInputStream
import java.nio.channels.FileLock
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlinx.coroutines.sync.MutexImpl

class CoordinatorLockContinuation(
    val coordinator: MultiProcessCoordinator,
    completion: ContinuationImpl,
) : ContinuationImpl(completion) {
    var mutex: MutexImpl? = null

    var inputStream: FileInputStream? = null

    var fileLock: FileLock? = null

    var savedFlag: Boolean = false

    var result: Any? = null

    var label: Int = 0

    public override fun invokeSuspend(result: Any?): Any? {
        // The sign bit of label is set and its lower bits are kept before a is re-entered with
        // this state.
        this.label = this.label or Int.MIN_VALUE
        this.result = result
        return this.coordinator.a(null, this)
    }
}
