@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package endsession

import com.velrefen.draletra.helpers.EndSessionFlowHelper
import kotlin.coroutines.jvm.internal.ContinuationImpl

class FlowStartContinuation(
    val helper: EndSessionFlowHelper,
    completion: ContinuationImpl,
) : ContinuationImpl(completion) {
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // The sign bit in label marks this as a resumption, so isSessionShort continues from this
        // frame.
        label = label or Integer.MIN_VALUE
        return helper.isSessionShort(this)
    }
}
