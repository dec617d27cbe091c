/*
 * Coroutine continuation that, when resumed, ignores the result and calls splitSession(null,
 * this). Any value other than the suspension marker goes on to the completion continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.priverix

import com.velrefen.draletra.ui.endSessionNewFlow.priveRix.usecase.SplitReadingSessionUseCase
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class SplitSessionContinuation(
    private val useCase: SplitReadingSessionUseCase,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    override fun invokeSuspend(result: Result<Any?>): Any? = useCase.splitSession(null, this)
}
