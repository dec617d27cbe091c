/*
 * Holds the state of a suspended coordinator.withLock call: the mutex, the suspend lambda, a
 * label, the last result and a state word. When resumed, invokeSuspend records the result, sets
 * the sign bit of state and calls withLock again with a null first argument and this continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.database

import com.velrefen.draletra.bookshelf.data.local.ShelfOperationCoordinator

import kotlinx.coroutines.sync.Mutex

import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.jvm.internal.SuspendLambda

class ShelfOperationContinuation(val coordinator: ShelfOperationCoordinator, completion: ContinuationImpl?) : ContinuationImpl(completion) {
    var result: Any? = null
    var lambda: SuspendLambda? = null
    var label = 0
    var mutex: Mutex? = null
    var state = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // The sign bit marks the call as a resumption of the suspended coordinator call
        state = state or Int.MIN_VALUE
        return coordinator.withLock(null, this)
    }
}
