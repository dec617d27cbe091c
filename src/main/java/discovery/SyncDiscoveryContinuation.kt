/*
 * Holds the suspended state of a DiscoveryOperationCoordinator.resetSession call. Its task, mutex,
 * index, result and label fields survive across suspension. When resumed, it stores the result,
 * sets the sign bit of label and calls resetSession again with a null first argument and itself as
 * the continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package discovery

import com.velrefen.draletra.book_discovery.domain.repository.DiscoveryOperationCoordinator
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlinx.coroutines.sync.Mutex
import app.draletra.coroutines.SuspendTaskLambda

class SyncDiscoveryContinuation(
    val coordinator: DiscoveryOperationCoordinator,
    completion: ContinuationImpl,
) : ContinuationImpl(completion) {
    var state: SuspendTaskLambda? = null
    var mutex: Mutex? = null
    var index: Int = 0
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        label = label or Integer.MIN_VALUE
        return coordinator.resetSession(null, this)
    }
}
