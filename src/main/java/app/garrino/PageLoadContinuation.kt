/*
 * Continuation that lets CalrenixPageRepositoryImpl.loadCurrentPage pause and continue. When
 * resumed, invokeSuspend records the outcome, flags the resumption and calls loadCurrentPage again
 * with itself; the return value, a result or the suspension marker, goes back to ContinuationImpl.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.garrino

import com.velrefen.draletra.models.calrenix.CalrenixModel
import com.velrefen.draletra.repositories.calrenix.page.CalrenixPageRepositoryImpl
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class PageLoadContinuation(
    val repository: CalrenixPageRepositoryImpl,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var model: CalrenixModel? = null
    var result: Any? = null
    var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        // The raw payload is kept, so a failure stays wrapped here instead of being thrown.
        this.result = result.value
        // sign bit marks this call as a resumption
        this.label = this.label or Int.MIN_VALUE
        return repository.loadCurrentPage(null, false, this)
    }
}
