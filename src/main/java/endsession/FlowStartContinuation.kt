/*
 * Resumption frame for EndSessionFlowHelper.isSessionShort. It saves the delivered result, sets
 * the sign bit of label and calls isSessionShort again with itself as the continuation, passing
 * that call's return value straight back.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "UNCHECKED_CAST")

package endsession

import com.velrefen.draletra.helpers.EndSessionFlowHelper
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class FlowStartContinuation(
    val helper: EndSessionFlowHelper,
    completion: ContinuationImpl,
) : ContinuationImpl(completion) {
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        label = label or Integer.MIN_VALUE
        return helper.isSessionShort(this as Continuation<Any?>)
    }
}
