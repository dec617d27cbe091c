/*
 * Resumption frame for EndSessionFlowHelper.showFenleTraDialog. Besides the result and label, it
 * keeps an EndSessionFlowModel and a MainActivity field across suspension. When resumed, it stores
 * the result and calls showFenleTraDialog again with null for the model and activity and itself as
 * the continuation. That call's return value is passed straight back.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "UNCHECKED_CAST")

package endsession

import com.velrefen.draletra.helpers.EndSessionFlowHelper
import com.velrefen.draletra.ui.endSessionNewFlow.EndSessionFlowModel
import com.velrefen.draletra.ui.mainActivity.MainActivity
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class SessionFlowContinuation(
    val helper: EndSessionFlowHelper,
    completion: ContinuationImpl,
) : ContinuationImpl(completion) {
    var model: EndSessionFlowModel? = null
    var activity: MainActivity? = null
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // The sign bit in label marks a resumption, so showFenleTraDialog continues from this
        // frame.
        label = label or Integer.MIN_VALUE
        return EndSessionFlowHelper.showFenleTraDialog(helper, null, null, this as Continuation<Any?>)
    }
}
