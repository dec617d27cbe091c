/*
 * Coroutine continuation that, when resumed, ignores the result and calls fetch(null, null, this).
 * Any value other than the suspension marker goes on to the completion continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.priverix

import com.velrefen.draletra.ui.endSessionNewFlow.priveRix.usecase.FetchSessionInitialDataUseCase
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class InitialSessionDataContinuation(
    private val useCase: FetchSessionInitialDataUseCase,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    override fun invokeSuspend(result: Result<Any?>): Any? = useCase.fetch(null, null, this)
}
