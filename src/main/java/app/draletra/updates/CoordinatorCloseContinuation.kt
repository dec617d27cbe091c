/*
 * Holds the locals, result and label that MultiProcessCoordinator.e keeps across suspensions.
 */
package app.draletra.updates

import androidx.datastore.core.MultiProcessCoordinator
import kotlin.coroutines.jvm.internal.ContinuationImpl

class CoordinatorCloseContinuation(
    val coordinator: MultiProcessCoordinator,
    completion: ContinuationImpl,
) : ContinuationImpl(completion) {
    var firstLocal: Any? = null

    var secondLocal: Any? = null

    var closeable: AutoCloseable? = null

    var result: Any? = null

    var label: Int = 0

    public override fun invokeSuspend(result: Any?): Any? {
        // Setting bit 31 keeps the lower bits, so label 2 becomes 0x80000002 before e is
        // re-entered with this state.
        this.label = this.label or Int.MIN_VALUE
        this.result = result
        return this.coordinator.e(null, this)
    }
}
