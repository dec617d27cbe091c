/*
 * Holds the suspended state of an EndSessionFlowHelper.handleEndSession call. The activity, ad
 * flag, index, result and label fields survive across suspension. When resumed, it stores the
 * result, sets the sign bit of label and calls handleEndSession again with null, false and itself
 * as the continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "UNCHECKED_CAST")

package endsession

import com.velrefen.draletra.helpers.EndSessionFlowHelper
import com.velrefen.draletra.ui.mainActivity.MainActivity
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class FlowAdContinuation(
    val helper: EndSessionFlowHelper,
    completion: ContinuationImpl,
) : ContinuationImpl(completion) {
    var activity: MainActivity? = null
    var showAdFlag: Boolean = false
    var index: Int = 0
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        label = label or Integer.MIN_VALUE
        return helper.handleEndSession(null, false, this as Continuation<Any?>)
    }
}
